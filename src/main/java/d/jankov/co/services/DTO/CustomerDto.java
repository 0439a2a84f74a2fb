/*
 * Carries a single name value, readable through its getter; nothing in this class assigns it.
 */
package d.jankov.co.services.DTO;

public class CustomerDto {

    private String name;

    public String getName() {
        return name;
    }
}
