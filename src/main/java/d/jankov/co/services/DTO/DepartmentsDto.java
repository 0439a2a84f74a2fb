/*
 * Holds one name behind a getter; no setter or constructor here assigns it.
 */
package d.jankov.co.services.DTO;

public class DepartmentsDto {

    private String name;

    public String getName() {
        return name;
    }
}
