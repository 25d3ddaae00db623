/*
 * Drives MainActivity end to end through App.start, which brings up the local web services and
 * runs background tasks to completion. The tests check drawer pages, dialogs and started intents,
 * and the back key. They also check how the properties file named by the remoteconfig.file system
 * property decides which banner loads and what lands in default SharedPreferences. Ad and
 * analytics calls are seen only as ShadowLog messages under the FirebaseAnalytics, InterstitialAd
 * and AdView tags. Tests that point the property elsewhere depend on restoreConfig to put the
 * shipped path back after each test.
 */
package com.melvinor.en_esdic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.melvinor.en_esdic.translate.FavoriteFragment;
import com.melvinor.en_esdic.translate.HistoryFragment;
import com.melvinor.en_esdic.translate.TranslateFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Read once when the class loads, before any test changes the property.
     */
    private static final String SHIPPED_CONFIG = System.getProperty("remoteconfig.file");

    @After
    public void restoreConfig() {
        System.setProperty("remoteconfig.file", SHIPPED_CONFIG);
    }

    /**
     * Returns the newest message under tag since the last ShadowLog.clear, or null when there is
     * none. Tests therefore check only the final event of a tap.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /**
     * The current page is the framework fragment held in R.id.container.
     */
    private static Fragment page(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsTranslatePage() throws Exception {
        // The instanceof check also passes for a subclass such as TestMyApplication.
        MainActivity activity = App.start();

        assertTrue(activity.getApplication() instanceof MyApplication);
        assertTrue(page(activity) instanceof TranslateFragment);
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().getItem(0).isChecked());
    }

    /**
     * The three page items are tapped in turn. Each must swap the page, set the activity title,
     * log select_content with the title as both name and type, and show the interstitial. The log
     * is cleared before each tap so lastLog sees that tap alone.
     */
    @Test
    public void drawerPagesSwapTheirPageAndShowTheFullAd() throws Exception {
        MainActivity activity = App.start();
        int[] items = {R.id.nav_history, R.id.nav_bookmark, R.id.nav_translate};
        Class<?>[] pages = {HistoryFragment.class, FavoriteFragment.class, TranslateFragment.class};
        String[] titles = {"History", "Favorites", "Translate"};
        for (int i = 0; i < items.length; i++) {
            ShadowLog.clear();
            App.select(activity, items[i]);
            assertEquals(pages[i], page(activity).getClass());
            assertEquals(titles[i], activity.getTitle().toString());
            assertEquals("select_content item_name=" + titles[i] + " content_type=" + titles[i], lastLog("FirebaseAnalytics"));
            assertEquals("shown interstitial_placement", lastLog("InterstitialAd"));
        }

        // Cleared again so the interstitial logged for the translate tap cannot hide one shown on
        // exit.
        ShadowLog.clear();
        App.select(activity, R.id.nav_exit);
        assertTrue(activity.isFinishing());
        assertNull(lastLog("InterstitialAd"));
    }

    /**
     * Page 1 is asked for right before the activity stops and saves its state. A fragment commit
     * after saveInstanceState throws IllegalStateException, so the swap must be applied later,
     * with the history page showing after resume.
     */
    @Test
    public void pageAskedForJustBeforeLeavingShowsOnReturnWithoutACrash() throws Exception {
        MainActivity activity = App.start();
        activity.showFragment(1);
        App.controller.pause().stop().saveInstanceState(new Bundle());
        App.settle();
        App.controller.restart().resume();
        assertEquals(HistoryFragment.class, page(activity).getClass());

        // After recreate, App.controller.get() is the new activity instance, so that instance's
        // page is checked, not the old one's.
        activity.showFragment(2);
        App.controller.recreate();
        App.settle();
        assertEquals(TranslateFragment.class, page(App.controller.get()).getClass());
    }

    /**
     * The rate, share, store and privacy actions each open a dialog or start an activity without
     * swapping the page. The title read at start must therefore survive all four.
     */
    @Test
    public void drawerActionsLeaveTheTitle() throws Exception {
        MainActivity activity = App.start();
        CharSequence title = activity.getTitle();

        App.select(activity, R.id.nav_review);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate & Review", shadowOf(rate).getTitle().toString());
        assertNotNull(rate.getButton(DialogInterface.BUTTON_NEUTRAL));

        App.select(activity, R.id.nav_share);
        // getNextStartedActivity pops started intents in order, so each read sees only the action
        // just tapped.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is the share_text string followed directly by the store link, with no
        // separator.
        assertEquals(activity.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.melvinor.en_esdic",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        App.select(activity, R.id.nav_free);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", store.getDataString());

        App.select(activity, R.id.nav_privacy);
        WebView privacy = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.web_privacy);
        assertEquals("file:///android_asset/privacy_policy_penerjemah1.html", shadowOf(privacy).getLastLoadedUrl());
        // Opening the asset proves the page the dialog loads is bundled with the app.
        assertNotNull(activity.getAssets().open("privacy_policy_penerjemah1.html"));

        assertEquals(title, activity.getTitle());
    }

    @Test
    public void backOpensAndClosesTheDrawer() throws Exception {
        MainActivity activity = App.start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // With the drawer closed, back opens it; with it open, back closes it.
        activity.onBackPressed();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    /**
     * Writes config to a temporary properties file and points remoteconfig.file at it before
     * starting a new activity. A null config keeps whatever path is set. When a test calls this
     * twice, App.controller refers to the latest activity.
     */
    private static SharedPreferences startWithConfig(String config) throws Exception {
        if (config != null) {
            File file = File.createTempFile("remote_config", ".properties");
            file.deleteOnExit();
            Files.write(file.toPath(), config.getBytes("UTF-8"));
            System.setProperty("remoteconfig.file", file.getPath());
        }
        return PreferenceManager.getDefaultSharedPreferences(App.start());
    }

    /**
     * Counts the AdView children of banner_container; the count is 0 when the Facebook banner was
     * never added.
     */
    private static int facebookBanners() {
        ViewGroup container = App.controller.get().findViewById(R.id.banner_container);
        int banners = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof AdView) banners++;
        }
        return banners;
    }

    /**
     * Reads from App.controller.get(), so it always sees the most recently started activity.
     */
    private static int visibility(int id) {
        return App.controller.get().findViewById(id).getVisibility();
    }

    /**
     * With the shipped file, remote values are stored under short preference keys such as
     * banner_id, full_id and jum. The Facebook banner fills banner_container, while the
     * txt_ads_place and ads views stay hidden.
     */
    @Test
    public void shippedRemoteConfigStoresItsValuesAndLoadsTheFacebookBanner() throws Exception {
        SharedPreferences prefs = startWithConfig(null);
        assertEquals("banner_placement", prefs.getString("banner_id", null));
        assertEquals("interstitial_placement", prefs.getString("full_id", null));
        assertEquals(11, prefs.getInt("jum", 0));
        assertEquals("1", prefs.getString("native", null));
        assertEquals("1", prefs.getString("full", null));
        assertEquals(1, facebookBanners());
        assertEquals(View.VISIBLE, visibility(R.id.banner_container));
        assertEquals(View.GONE, visibility(R.id.txt_ads_place));
        assertEquals(View.GONE, visibility(R.id.ads));
    }

    /**
     * Each call starts a fresh activity. An enabled flag with an empty banner id, and a flag of 0,
     * both show the ads view instead of banner_container. An empty flag hides both.
     */
    @Test
    public void remoteConfigChoosesTheBanner() throws Exception {
        startWithConfig("penerjemah_sp_fb_enabled=1\npenerjemah_sp_banner_id=\n");
        assertEquals(View.VISIBLE, visibility(R.id.ads));
        assertEquals(View.GONE, visibility(R.id.banner_container));

        startWithConfig("penerjemah_sp_fb_enabled=0\n");
        assertEquals(0, facebookBanners());
        assertEquals(View.VISIBLE, visibility(R.id.ads));
        assertEquals(View.GONE, visibility(R.id.banner_container));

        startWithConfig("penerjemah_sp_fb_enabled=\n");
        assertEquals(View.GONE, visibility(R.id.banner_container));
        assertEquals(View.GONE, visibility(R.id.ads));
    }

    /**
     * A count that is not a number leaves jum and native unstored, while full is still stored, so
     * the keys are not saved all or nothing.
     */
    @Test
    public void badCountKeepsCountAndNativeButStoresFull() throws Exception {
        SharedPreferences prefs = startWithConfig("jum_in_penerjemah_sp=many\npenerjemah_sp_native_enabled=1\nfb_full_penerjemah=1\n");
        assertFalse(prefs.contains("jum"));
        assertFalse(prefs.contains("native"));
        assertEquals("1", prefs.getString("full", null));
    }

    @Test
    public void unreadableRemoteConfigStoresNothingAndLoadsNoBanner() throws Exception {
        // startWithConfig(null) keeps this missing path, so the config read fails and nothing from
        // it reaches the preferences or the banner.
        System.setProperty("remoteconfig.file", new File("no-such-file.properties").getAbsolutePath());
        SharedPreferences prefs = startWithConfig(null);
        assertFalse(prefs.contains("banner_id") || prefs.contains("full"));
        assertEquals(0, facebookBanners());
        assertNull(lastLog("AdView"));
    }

    @Test
    public void nativeAdShowsOnTheTranslatePage() throws Exception {
        MainActivity activity = App.start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_ads).getVisibility());
        assertEquals("Sample advertiser", ((TextView) activity.findViewById(R.id.native_ad_title)).getText().toString());
    }

    /**
     * Destroying the activity releases both ads. Each logs a destroy line naming its placement as
     * the latest message under its tag.
     */
    @Test
    public void leavingReleasesTheAds() throws Exception {
        App.start();
        ShadowLog.clear();
        App.controller.pause().stop().destroy();
        assertEquals("destroy banner_placement", lastLog("AdView"));
        assertEquals("destroy interstitial_placement", lastLog("InterstitialAd"));
    }
}
