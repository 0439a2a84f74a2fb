/*
 * Static helpers for the default shared preferences, read through the MainActivity instance held
 * in a static field, for a large-screen check, and for long or short toasts centred on screen.
 */
package d.jankov.co.services.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import d.jankov.co.services.MainActivity;

public class Tool {

    public static SharedPreferences getSharedPreferences() {
        // MainActivity.MainActivityINS must be set before this is called.
        return PreferenceManager.getDefaultSharedPreferences(MainActivity.MainActivityINS);
    }

    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits of screenLayout, so LARGE and XLARGE pass the >= test
        // while NORMAL and SMALL fail.
        int size = (context.getResources().getConfiguration().screenLayout) & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    public static void ToastCenterLong(Activity activity, String msg) {
        Toast toast = Toast.makeText(activity,msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void ToastCenterShort(Activity activity, String msg) {
        Toast toast = Toast.makeText(activity,msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
