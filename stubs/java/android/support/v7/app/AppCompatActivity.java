/*
 * Stand-in for the Android support library's AppCompatActivity: a framework Activity whose
 * toolbar becomes the action bar and whose fragments are framework fragments.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public FragmentManager getSupportFragmentManager() {
        // A new wrapper per call.
        return new FragmentManager(getFragmentManager());
    }
}
