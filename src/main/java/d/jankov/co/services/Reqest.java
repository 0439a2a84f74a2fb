package d.jankov.co.services;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.utils.Tool;

/**
 * The server's URLs. Its address is the SettingItems.host_s_key preference, by default this
 * machine.
 */
public class Reqest {

    private static String host() {
        // The default is used only when the key is absent from the preferences.
        return Tool.getSharedPreferences().getString(SettingItems.host_s_key, "http://localhost:8080");
    }

    public static String login() {
        return host() + "/login";
    }

    public static String workOrder(String type, Long worker) {
        return host() + "/workOrder/" + type + "/" + worker;
    }

    public static String startedWorkOrder(Long worker) {
        return host() + "/startedWorkOrder/" + worker;
    }

    public static String detailsWorkOrder(String type, String number) {
        return host() + "/details/" + type + "/" + number;
    }

    public static String timeInser() {
        return host() + "/time/insert";
    }

    public static String timeUpd() {
        return host() + "/time/update";
    }

    public static String getStarted(Long worker) {
        return host() + "/started/" + worker;
    }

    public static String saveStarted() {
        return host() + "/started/save";
    }

    public static String deleteStarted(Long id) {
        return host() + "/started/delete/" + id;
    }

    /**
     * For example, updateStarted(5L, 9) gives host + "/started/update/5/9".
     */
    public static String updateStarted(Long id, Integer idTimeInsert) {
        return host() + "/started/update/" + id + "/" + idTimeInsert;
    }

    public static String conditionsInser() {
        return host() + "/conditions/insert";
    }
}
