/*
 * Pairs a set of public static String key names with an instance holding twelve settings values
 * behind getters and setters. The static keys and the instance fields are not linked in this
 * class. Nothing here reads a key to fill a field, so whatever code loads or saves settings must
 * match them up itself.
 */
package d.jankov.co.services.DTO;

public class SettingItems {


    /**
     * These static fields are neither final nor private, so any code can reassign a key. Every
     * reader then sees the new name, since one value is shared by all instances.
     */
    public static String host_r_key = "prefServerR";
    public static String host_s_key = "prefServerS";
    public static String user_key = "prefUsername";
    public static String pw_key = "prefPassword";
    public static String save_pw_key = "notdef";
    public static String auto_key = "prefAutomatical";
    public static String sifra_mesta_key = "prefSifraMesta";
    public static String sifra_radnika_key = "prefSifraRadnika";
    public static String user_token_key = "prefUserToken";
    public static String putanja_r_key = "prefPutanjaR";
    public static String putanja_s_key = "prefPutanjaS";


    private String host_r;
    private String host_s;
    private String user;
    private String password;
    /**
     * save_pw, automaticaly and aktivan are ints, not booleans, and default to 0 on a new
     * instance. This class accepts any int value for them.
     */
    private int save_pw;
    private int automaticaly;
    /**
     * sifra_mesta and sifra_radnika are primitives, so an unset code reads 0 rather than null and
     * cannot be told apart from a stored 0.
     */
    private int sifra_mesta;
    private int sifra_radnika;
    private String user_token;
    private String putanja_za_slike;
    private String putanja_rest;
    private int aktivan;

    public int getSifra_radnika() {
        return sifra_radnika;
    }

    public void setSifra_radnika(int sifra_radnika) {
        this.sifra_radnika = sifra_radnika;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHost_r() {
        return host_r;
    }

    public void setHost_r(String host_r) {
        this.host_r = host_r;
    }

    public String getPutanja_za_slike() {
        return putanja_za_slike;
    }

    public void setPutanja_za_slike(String putanja_za_slike) {
        this.putanja_za_slike = putanja_za_slike;
    }

    public String getPutanja_rest() {
        return putanja_rest;
    }

    public void setPutanja_rest(String putanja_rest) {
        this.putanja_rest = putanja_rest;
    }

    public int getAktivan() {
        return aktivan;
    }

    public void setAktivan(int aktivan) {
        this.aktivan = aktivan;
    }


    public int getAutomaticaly() {
        return automaticaly;
    }

    public void setAutomaticaly(int automaticaly) {
        this.automaticaly = automaticaly;
    }

    public String getHost_s() {
        return host_s;
    }

    public void setHost_s(String host_s) {
        this.host_s = host_s;
    }

    public int getSave_pw() {
        return save_pw;
    }

    public void setSave_pw(int save_pw) {
        this.save_pw = save_pw;
    }

    public int getSifra_mesta() {
        return sifra_mesta;
    }

    public void setSifra_mesta(int sifra_mesta) {
        this.sifra_mesta = sifra_mesta;
    }
}
