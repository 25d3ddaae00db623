/*
 * Hosts a navigation drawer whose first three entries swap a fragment into one container, while
 * the other entries run actions such as sharing, rating, opening a store page or finishing.
 * onCreate builds the toolbar, drawer toggle, analytics and ad helper, then shows page 0, starts a
 * remote config fetch and starts a background download. The fetch decides which banner loads and
 * sets ad limits and flags on the helper. The download parses a JSON array and passes each entry's
 * coordinates to the same helper, so adManager must exist before either callback runs.
 */
package com.melvinor.en_esdic;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.melvinor.en_esdic.translate.FavoriteFragment;
import com.melvinor.en_esdic.translate.HistoryFragment;
import com.melvinor.en_esdic.translate.TranslateFragment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreate and used by onNavigationItemSelected to close the drawer after any
     * selection.
     */
    DrawerLayout drawerLayout;
    AdsHelper adManager;
    FirebaseAnalytics analytics;
    int initialPage = 0;
    /**
     * The last requested page. The delayed runnable reads it when it runs, not when it is posted.
     */
    int currentPage;
    /**
     * Created with the activity, so its runnables run on the main thread. onDestroy clears its
     * queue.
     */
    Handler pageHandler = new Handler();
    /**
     * Puts the same text in both the item name and content type parameters. analytics must be set
     * in onCreate before this is called.
     */
    public void logContentSelection(String itemName){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, itemName);
        analytics.logEvent("select_content",bundle);
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // The drawer is closed for every item, exit included.
        drawerLayout.closeDrawer(Gravity.START);

        int id = menuItem.getItemId();
        logContentSelection(menuItem.getTitle().toString());
        // A full-screen ad is requested for every item except exit, including the review, share
        // and store actions.
        if(id != R.id.nav_exit) adManager.showFullAd();

        if (id == R.id.nav_translate) {
            showFragment(0);
        } else if (id == R.id.nav_history) {
            showFragment(1);
        } else if (id == R.id.nav_bookmark) {
            showFragment(2);
        } else {
            // An id that matches none of these branches does nothing beyond the ad and logging
            // above, and still returns true.
            if (id == R.id.nav_exit) {
                finish();
            } else if(id == R.id.nav_review){
               adManager.showRateDialog();
            } else if(id == R.id.nav_share){
            adManager.shareApp();
            } else if(id == R.id.nav_free) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(marketIntent);
            }else if(id == R.id.nav_privacy){
                adManager.showPrivacyPolicy();
            }
            // only the fragment pages change the title
            return true;
        }

        // Only reached for the three fragment pages, so the title is the selected menu item's
        // title.
        setTitle(menuItem.getTitle());
    return  true;
    }

    /**
     * The page is stored first, then the swap happens 355 ms later. The runnable reads currentPage
     * when it runs, so if this is called again within the delay, both runnables show the last
     * page. A page other than 0, 1 or 2 leaves the fragment null. A swap that comes due while the
     * activity is stopped still takes effect; one still pending at onDestroy is dropped.
     */
    public void showFragment(int page) {
        currentPage = page;
        pageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = null;
                if (currentPage == 0) {
                    fragment = new TranslateFragment();
                } else if (currentPage == 1) {
                    fragment = new HistoryFragment();
                } else if (currentPage == 2) {
                    fragment = new FavoriteFragment();
                }

                fragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
            }
        }, 355);
    }

    public void logScreenSize(){
        DisplayMetrics dimension = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dimension);
        float pixelToDp = getResources().getDisplayMetrics().density;
        // Converts pixels to dp by dividing by density; for example, 1920 px at density 3.0 gives
        // 640 dp.
        float heightDp = dimension.heightPixels / pixelToDp;
        float widthDp = dimension.widthPixels / pixelToDp;

        Log.d("SIZE", "H:"+ String.valueOf(heightDp) + " W:"+String.valueOf(widthDp));
    }
    public void loadRemoteConfig(){
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance() ;
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        firebaseRemoteConfig.setConfigSettings(remoteConfigSettings);
        // The argument is the cache expiry in seconds, so a cached result older than 1 second is
        // fetched again. The listener is bound to this activity, so it is dropped when the
        // activity stops.
        firebaseRemoteConfig.fetch(1)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values only become visible to getString after activation, so
                            // this must come before the reads below.
                            firebaseRemoteConfig.activateFetched();
                            Log.d("R_CONFIG", "SUKSES");
                            try {
                                // If saving either id throws, the exception is swallowed and the
                                // banner choice below still runs.
                                adManager.savePreference("banner_id",firebaseRemoteConfig.getString("penerjemah_sp_banner_id"));
                                adManager.savePreference("full_id",firebaseRemoteConfig.getString("penerjemah_sp_full_id"));
                            }catch (Exception e){}
                            // "1" loads one banner, "0" loads the other, and any other value hides
                            // the banner container.
                            if(firebaseRemoteConfig.getString("penerjemah_sp_fb_enabled").equals("1")){
                                adManager.loadBannerAd();
                            }else if(firebaseRemoteConfig.getString("penerjemah_sp_fb_enabled").equals("0")){
                                adManager.loadAdMobBanner();
                            }else{
                                adManager.bannerContainer.setVisibility(View.GONE);
                            }
                            try{
                                // A non-numeric value makes Integer.valueOf throw. Because of
                                // that, the native flag on the next line is also skipped, since it
                                // is in the same try.
                                adManager.setClickLimit(Integer.valueOf(firebaseRemoteConfig.getString("jum_in_penerjemah_sp")));
                                adManager.setNativeFlag(firebaseRemoteConfig.getString("penerjemah_sp_native_enabled"));
                            }catch (Exception e){
                                Log.e("EE", e.toString());
                            }
                            // This is outside the try, so it runs even when the click limit fails
                            // to parse.
                            adManager.setFullAdFlag(firebaseRemoteConfig.getString("fb_full_penerjemah"));

                        } else {
                            // On failure no ad settings change and no banner is loaded or hidden
                            // here.
                            Log.d("R_CONFIG", "GAGAL");
                        }
                    }
                });
    }
    @Override
    public void onBackPressed() {
        // Back never leaves the activity; it only toggles the drawer, so exiting is done through
        // the exit menu item.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        new HistoryDatabase(this);
        analytics = FirebaseAnalytics.getInstance(this);
        MobileAds.initialize(this, getString(R.string.admob_app));
        // Must be assigned before showFragment, loadRemoteConfig and AdsLoadTask, because their
        // later callbacks use adManager.
        adManager = new AdsHelper(this);


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the translate item checked to match page 0, which is shown two lines below.
        navigationView.getMenu().getItem(0).setChecked(true);
        logScreenSize();
        showFragment(0);
        loadRemoteConfig();
        new AdsLoadTask().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending fragment swap so it cannot run against a destroyed activity.
        pageHandler.removeCallbacksAndMessages(null);
        adManager.destroyAds();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Downloads on a background thread in doInBackground, then parses and saves on the main thread
     * in onPostExecute.
     */
    private class AdsLoadTask extends AsyncTask<String, Void, String> {
        protected String fetchAds(String... urls) {
            String response = "";
            InputStream is = null;
            try {
                // The address is fixed; the urls parameter passed in is not read.
                URL url = new URL("http://ads.example/get_ads.php");
                is = url.openStream();
                // On a malformed URL or I/O failure the response stays empty, and closeQuietly
                // tolerates the null stream.
                response = org.apache.commons.io.IOUtils.toString(is);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                org.apache.commons.io.IOUtils.closeQuietly(is);
            }
            return response;
        }

        protected void parseAds(String response){
            super.onPostExecute(response);
            JSONArray dataArray;
            try {
                // An empty or non-array response throws here and is caught, so nothing is saved.
                dataArray = new JSONArray(response);
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJSONObject = dataArray.getJSONObject(i);
                    // Re-parses the entry from its string form, which gives a separate copy of the
                    // object.
                    JSONObject jsonObject = new JSONObject(dataJSONObject + "");
                    // Keys are case-sensitive ("Lat" but "lng"). A missing key throws and ends the
                    // loop, and earlier entries stay saved.
                    String lat = jsonObject.getString("Lat");
                    String lng = jsonObject.getString("lng");
                    adManager.saveLocation(lat, lng);

                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            return fetchAds(urls);
        }

        @Override
        protected void onPostExecute(String result) {
            parseAds(result);
        }
    }

}
