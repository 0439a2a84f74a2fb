/*
 * Reports whether any network that ConnectivityManager lists is connected, matching Wi-Fi and
 * mobile entries by type name without regard to case. The two flags are fields that keep their
 * values after each call.
 */
package d.jankov.co.services.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * This class is used for checking internet connection
 */
public class ConnectionDetector {

    private Context _context;
    boolean ConnectedWifi = false;
    boolean ConnectedMobile = false;

    public ConnectionDetector(Context context){
        this._context = context;
    }

    public boolean checkInternetConn(){
        ConnectivityManager connManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connManager.getAllNetworkInfo();
        // Resetting here stops a result from an earlier call from carrying into this one.
        ConnectedWifi = false;
        ConnectedMobile = false;

        for (NetworkInfo networkInfo : info) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (networkInfo.isConnected())
                    ConnectedWifi = true;
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (networkInfo.isConnected())
                    ConnectedMobile = true;
        }
        // True if either kind is connected; other network types are ignored.
        return ConnectedWifi || ConnectedMobile;
    }
}
