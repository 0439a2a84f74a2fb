package d.jankov.co.services.DTO;

/**
 * The server's answer to a login, kept through SharedPreferenceUser together with the work order
 * and time entry last selected.
 */
public class UserTokenDTO {

    private String token;
    private UserDTO user;
    private Integer idWorkingOrder;
    private String type;
    private Long idInserTime;

    public String getToken() {
        return token;
    }

    public UserDTO getUser() {
        return user;
    }

    public Integer getIdWorkingOrder() {
        return idWorkingOrder;
    }

    public void setIdWorkingOrder(Integer idWorkingOrder) {
        this.idWorkingOrder = idWorkingOrder;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getIdInserTime() {
        return idInserTime;
    }

    public void setIdInserTime(Long idInserTime) {
        this.idInserTime = idInserTime;
    }
}
