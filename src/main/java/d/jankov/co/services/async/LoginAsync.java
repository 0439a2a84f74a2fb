/*
 * Logs a worker in. It shows a blocking progress dialog, then posts the username, password, the
 * device's Android ID and the platform "android" to the login endpoint, and maps the outcome to a
 * result code. On success, doInBackground appends the username to MainActivity's static preference
 * and favourites names. It carries the previous favourite's working-order id, type and time-insert
 * id into the new token object, which is stored as the favourite. onPostExecute then saves the
 * credentials and token to the given SharedPreferences and opens the main fragment, or shows a
 * toast and clears the form fields. One constructor reads the form widgets and the other reads
 * saved credentials for automatic login.
 */
package d.jankov.co.services.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import d.jankov.co.services.DTO.LoginDTO;
import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.DTO.UserTokenDTO;
import d.jankov.co.services.MainActivity;
import d.jankov.co.services.Reqest;
import d.jankov.co.services.dialog.DialogLogin;
import d.jankov.co.services.jsonparser.JsonParser2;
import d.jankov.co.services.sharedprefs.SharedPreferenceUser;
import d.jankov.co.services.utils.MyObjectMapper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class LoginAsync extends AsyncTask<String, String, String> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so both run only when the task is
     * started through execute.
     */
    private ProgressDialog dialog_login = null;
    Activity activity;
    private EditText usr, pwd;
    private Button btlogin;
    private String user;
    private String pw, user_token;
    private int counter;
    private boolean auto_login;
    private Long id_worker;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private DialogLogin dialogLogin;
    String name;
    SharedPreferenceUser sharedPreferenceUser;

    public LoginAsync(Activity activity, EditText pwd, EditText usr, Button btlogin, DialogLogin dialogLogin, boolean auto_login, SharedPreferences
            sharedPreferences) {
        this.activity = activity;
        this.usr = usr;
        this.pwd = pwd;
        this.btlogin = btlogin;
        // Username and password are read from the widgets at construction, so text typed after
        // that is not sent.
        this.user = usr.getText().toString();
        this.dialogLogin = dialogLogin;
        this.auto_login = auto_login;
        this.sharedPreferences = sharedPreferences;
        this.pw = pwd.getText().toString();
    }

    /**
     * Automatic-login constructor: the widgets and dialogLogin stay null, and onPostExecute checks
     * them before touching them.
     */
    public LoginAsync(Activity activity, SharedPreferences
            sharedPreferences) {
        this.activity = activity;
        this.auto_login = true;
        this.sharedPreferences = sharedPreferences;
        // Missing saved values become empty strings and are sent as they are.
        this.user = this.sharedPreferences.getString(SettingItems.user_key, "");
        this.pw = this.sharedPreferences.getString(SettingItems.pw_key, "");
    }

    @Override
    protected void onPreExecute() {
        // The true and false arguments make the dialog indeterminate and not cancelable, so it
        // stays up until onPostExecute dismisses it.
        dialog_login = ProgressDialog.show(activity, "Logovanje..",
                "Molim vas sačekajte...", true, false);
        name = "";
        super.onPreExecute();
    }

    // Result codes: "0" no response, "1" logged in, "2" connection error, "3" wrong credentials
    @Override
    protected String doInBackground(String... params) {
        // The default of 2 is what remains when one of the IO exceptions below is caught.
        int succes = 2;
        String jsonUser = "";
        sharedPreferenceUser = new SharedPreferenceUser();
        try {
            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
            LoginDTO loginDTO = new LoginDTO();
            loginDTO.setUsername(user);
            loginDTO.setPassword(pw);
            loginDTO.setDeviceId(Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            loginDTO.setPlatform("android");
            JsonParser2 jsonParserUser = new JsonParser2();
            // The login request sends an empty token because none exists yet.
            jsonUser = jsonParserUser.getJSONFromUrl(Reqest.login(), ow.writeValueAsString(loginDTO), "");
            if (jsonUser != null) {
                // An empty reply counts as wrong credentials (3), while a null reply counts as no
                // response (0).
                if ("".equals(jsonUser)) {
                    succes = 3;
                } else {
                    UserTokenDTO userTokenDTO = MyObjectMapper.getMapper().readValue(jsonUser, UserTokenDTO.class);
                    // Both static names are changed in place by appending the username to whatever
                    // they currently hold.
                    MainActivity.PREFS_NAME_USER = MainActivity.PREFS_NAME_USER + user;
                    MainActivity.FAVORITES_USER = MainActivity.FAVORITES_USER + user;

                    //clear favorites
                    Integer idWorker=0;
                    String type="";
                    Long idInserTime=0L;
                    // If no favourite is stored, the NullPointerException is swallowed and the
                    // defaults 0, "" and 0L are kept, so a first login carries over no working
                    // order.
                    try{
                        idWorker = sharedPreferenceUser.loadFavorite(activity).getIdWorkingOrder();
                        type = sharedPreferenceUser.loadFavorite(activity).getType();
                        idInserTime = sharedPreferenceUser.loadFavorite(activity).getIdInserTime();
                    }catch (NullPointerException e){

                    }
                    // The old favourites are cleared only after the three values are read from
                    // them; the new token object then carries those values into the fresh
                    // favourite.
                    sharedPreferenceUser.clearFavorites(activity, null);

                    userTokenDTO.setIdWorkingOrder(idWorker);
                    userTokenDTO.setType(type);
                    userTokenDTO.setIdInserTime(idInserTime);

                    sharedPreferenceUser.addFavorite(activity, userTokenDTO);

                    user_token = userTokenDTO.getToken();

                    id_worker = userTokenDTO.getUser().getId();
                    name = userTokenDTO.getUser().getFirstAndLastName();
                    succes = 1;
                }
            } else {
                succes = 0;

            }
        } catch (UnknownHostException e) {
            Log.e("ServerSock", "I couldn't resolve the host you've provided!");

        } catch (SocketTimeoutException e) {
            Log.e("ServerSock", "After a reasonable amount of time, I'm not able to connect, Server is probably down!");
        } catch (IOException e) {
            Log.e("ServerSock", "Hmmm... Sudden disconnection, probably you should start again!");
        }


        return String.valueOf(succes);
    }

    @Override
    protected void onPostExecute(String s) {
        dialog_login.dismiss();
        super.onPostExecute(s);
        if (s.compareTo("1") == 0) {

            // The form login re-reads the password field, while the automatic login keeps the
            // value loaded from preferences.
            if (pwd != null) {
                pw = pwd.getText().toString();
            }
            editor = sharedPreferences.edit();

            editor.putString(SettingItems.user_key, user);
            // Only the automatic login reads the password back, so it is kept only for that.
            editor.putString(SettingItems.pw_key, auto_login ? pw : "");
            editor.putBoolean(SettingItems.auto_key, auto_login);
            editor.putString(SettingItems.user_token_key, user_token);
            // putLong unboxes id_worker, which is set on the same success path that produces "1".
            editor.putLong(SettingItems.sifra_radnika_key, id_worker);
            editor.apply();

            if (dialogLogin != null) {
                dialogLogin.dialog.dismiss();
            }


            ((MainActivity) MainActivity.MainActivityINS).startFragment(name);


        } else if ("2".equals(s) || "0".equals(s)) {
            // Codes "0" and "2" both show the same server-unavailable message.
            Toast toastFail = Toast.makeText(activity, "Server trenutno nije dostupan", Toast.LENGTH_LONG);
            toastFail.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toastFail.show();
        } else if ("3".equals(s)) {
            // Only the form login has fields to clear; with automatic login just the toast is
            // shown.
            if (usr != null && pwd != null) {
                usr.setText("");
                pwd.setText("");

                counter--;
                if (counter == 0) {
                    btlogin.setEnabled(false);
                }
            }
            Toast toastWrong = Toast.makeText(activity, "Username ili password nije ispravno unesen", Toast.LENGTH_LONG);
            toastWrong.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
            toastWrong.show();
        }
    }
}
