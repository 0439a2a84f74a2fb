/*
 * Builds and shows a dialog from the same login layout, sized as a fraction of the screen and not
 * cancellable. It wires the button to a connectivity check. The click only acts when there is no
 * internet connection, showing a centred toast. With a connection it does nothing else.
 * customDialog must be called before the public dialog field holds a Dialog, and the constructor
 * needs an Activity as its Context.
 */
package d.jankov.co.services.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import d.jankov.co.services.R;
import d.jankov.co.services.utils.ConnectionDetector;
import d.jankov.co.services.utils.Tool;

public class DialogSearchCustomer {
    public Dialog dialog;
    private Button btnLogin;
    private EditText editUser,editPassword;
    private Context context;
    private Activity activity;
    private CheckBox checkBox_saveUser;
    ProgressDialog pd = null;

    private Boolean isConnectionExist;
    private ConnectionDetector connectionDetector;
    private double widthRatio,heightRatio;
    private boolean auto_login;
    public DialogSearchCustomer(Context context) {
        this.context = context;
        // Throws ClassCastException unless the given Context is an Activity.
        activity = (Activity) context;
        connectionDetector = new ConnectionDetector(context);
        isConnectionExist = false;
    }


    public void customDialog(final SharedPreferences sharedPreferences) {

        auto_login = false;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both branches inflate the same layout; only the width and height ratios differ between
        // tablets and other devices.
        if (Tool.isTablet(context)) {
            dialog.setContentView(R.layout.dialog_login);
            widthRatio=0.80d;
            heightRatio=0.60d;
        } else {
           dialog.setContentView(R.layout.dialog_login);
            widthRatio=0.95d;
            heightRatio=0.95d;
        }

       editUser = dialog.findViewById(R.id.eUser);
       editPassword = dialog.findViewById(R.id.ePassword);
       btnLogin = dialog.findViewById(R.id.bLogin);
       checkBox_saveUser = dialog.findViewById(R.id.cbSaveUser);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isConnectionExist = connectionDetector.checkInternetConn();
                 // Only the offline case has a branch, so with a connection the click ends here
                 // without any action.
                 if (!isConnectionExist) {
                     Toast toast = Toast.makeText(activity, "Morate da se konektujete na internet.", Toast.LENGTH_LONG);
                     toast.setGravity(Gravity.CENTER, 0, 0);
                     toast.show();
                }

            }
        });

        // Back presses and outside touches do not close the dialog, so only code can dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Computed after show() from the full display size; for example, a tablet display of 2000
        // × 1200 px gives a 1600 × 720 px window (ratios 0.80 and 0.60).
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels) * widthRatio);
        int height = (int) ((context.getResources().getDisplayMetrics().heightPixels) * heightRatio);
        window.setLayout(width, height);

    }
}
