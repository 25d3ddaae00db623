/*
 * Stand-in for the Android support library's Fragment: the framework's Fragment.
 */
package android.support.v4.app;

/**
 * Unlike the library's, a framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
