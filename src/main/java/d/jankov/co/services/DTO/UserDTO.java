/*
 * Read-only pair of a user's id and full name; id is a Long and stays null when unset.
 */
package d.jankov.co.services.DTO;

public class UserDTO {

    private Long id;
    private String firstAndLastName;

    public Long getId() {
        return id;
    }

    public String getFirstAndLastName() {
        return firstAndLastName;
    }
}
