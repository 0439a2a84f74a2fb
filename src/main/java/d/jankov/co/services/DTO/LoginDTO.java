/*
 * Mutable holder for the four login values, each set directly by its setter with no checks, so
 * null or empty input passes through unchanged.
 */
package d.jankov.co.services.DTO;

/**
 * The login request; the getters are what the JSON writer reads.
 */
public class LoginDTO {

    private String username;
    /**
     * Kept in plain text exactly as set; nothing in this class masks or clears it.
     */
    private String password;
    private String deviceId;
    private String platform;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
