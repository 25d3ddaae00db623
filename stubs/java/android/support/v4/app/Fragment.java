/*
 * Stand-in for the Android support library's Fragment (shrunk names: k = getActivity,
 * l = getResources, v = onDestroy), built on the framework's Fragment.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;

public class Fragment extends android.app.Fragment {

    public final Activity k() {
        return getActivity();
    }

    public final Resources l() {
        return getResources();
    }

    public void v() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }
}
