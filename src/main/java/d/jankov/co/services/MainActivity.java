/*
 * onCreate first publishes the instance in MainActivityINS, then asks for fine location, then
 * either runs LoginAsync at once or opens DialogLogin, depending on a stored flag. After login,
 * startFragment puts a MainFragment into R.id.replacer. displayMenuIcon toggles showSearch and
 * rebuilds the options menu, whose search view forwards text to that fragment only while
 * showSearch is true. The static allow_back flag gates back navigation. getLongituda and
 * getLatituda hand out the latest GPS fix as text, or empty strings before any fix.
 */
package d.jankov.co.services;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import d.jankov.co.services.DTO.SettingItems;
import d.jankov.co.services.async.LoginAsync;
import d.jankov.co.services.dialog.DialogLogin;
import d.jankov.co.services.fragment.MainFragment;
import d.jankov.co.services.utils.Tool;

/**
 * The start: logs in by itself when auto-login was saved, else shows the login dialog, then hosts
 * the menu and the screens it opens in R.id.replacer.
 */
public class MainActivity extends AppCompatActivity implements LocationListener {

    /**
     * Static handle to the most recently created instance; each later onCreate overwrites it, and
     * the tests read it to reach the running activity.
     */
    public static Activity MainActivityINS;
    /**
     * LoginAsync appends the user name to both names.
     */
    public static String PREFS_NAME_USER = "PREFS_USER";
    public static String FAVORITES_USER = "FAVORITES_USER";
    /**
     * Static, so it holds across instances and outlives any one activity; the tests reset it to
     * true before each run.
     */
    private static boolean allow_back = true;
    private MainFragment mainFragment;
    /**
     * Starts false, so the search item stays hidden until displayMenuIcon(true).
     */
    private boolean showSearch;
    /**
     * Null until a last-known fix or an update arrives; the coordinate getters turn null into
     * empty strings.
     */
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, since the fragments and Tool read it.
        MainActivityINS = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Without the permission this only asks and returns; onRequestPermissionsResult calls it
        // again after a grant.
        requestLocation();
        SharedPreferences sharedPreferences = Tool.getSharedPreferences();
        // With no stored auto_key the default false applies, so the login dialog branch is taken.
        if (sharedPreferences.getBoolean(SettingItems.auto_key, false)) {
            new LoginAsync(this, sharedPreferences).execute();
        } else {
            new DialogLogin(this).customDialog(sharedPreferences);
        }
    }

    public static void setAllow_back(boolean allow_back) {
        MainActivity.allow_back = allow_back;
    }

    /**
     * Back pops the screens that the menu opened, unless a started order holds it.
     */
    @Override
    public void onBackPressed() {
        // Short-circuit: with allow_back false nothing is popped and back does nothing. Otherwise
        // popBackStackImmediate returns false when the back stack is empty, and only then does the
        // default back close the activity.
        if (allow_back && !getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /**
     * Shows the menu, with the logged-in user's name under the title.
     */
    public void startFragment(String name) {
        getSupportActionBar().setSubtitle(name);
        // Each call builds a new MainFragment and replaces whatever R.id.replacer holds; the field
        // keeps it so the search listener can reach it.
        mainFragment = MainFragment.newInstance(name, "");
        getFragmentManager().beginTransaction().replace(R.id.replacer, mainFragment).commit();
    }

    public void displayMenuIcon(boolean show) {
        showSearch = show;
        // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which applies
        // the new showSearch.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is handled like typing, so both go through the same showSearch guard.
                return onQueryTextChange(query);
            }

            // The search view reports a change when it is built too: only a shown list is searched.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (showSearch) {
                    mainFragment.serachFromAdapter(newText);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.search).setVisible(showSearch);
        return super.onPrepareOptionsMenu(menu);
    }

    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 0; the result handler ignores the code and looks only at the first
            // grant.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Seeds location with the last GPS fix, which may be null, before updates start.
        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Minimum time and distance of 0 ask for every update; each one replaces location through
        // onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is cancelled, or a denial leaves location null.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    public String getLongituda() {
        // For example, a longitude of 20.45 becomes "20.45".
        return location != null ? String.valueOf(location.getLongitude()) : "";
    }

    public String getLatituda() {
        return location != null ? String.valueOf(location.getLatitude()) : "";
    }
}
