/*
 * Gathers one activity's ad display, preference storage, sharing, clipboard and rate-prompt
 * helpers around the app's default SharedPreferences. The constructor reads the stored location
 * and full-screen ad id, creates the interstitial and looks up the banner views, so it must run
 * after the activity's layout holds those views. Banners go through loadBannerAd first, where an
 * error falls back to loadAdMobBanner, and each banner's loaded callback swaps which container is
 * visible. countClick, maybeShowRateDialog and showRateDialog share the "Klik", "jum" and "rev"
 * keys to decide when the review prompt appears, and destroyAds releases the Facebook ads.
 */
package com.melvinor.en_esdic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;

public class AdsHelper {

    Activity activity;
    LinearLayout bannerContainer;
    TextView adPlaceText;
    Context context;
    double latitude;
    double longitude;
    int counter = 0;
    /**
     * Stays null until loadBannerAd runs, which is why destroyAds checks it before destroying.
     */
    com.facebook.ads.AdView bannerAd;
    AdView adView;
    /**
     * Receives the stored coordinates only in the constructor and is attached to each AdMob
     * request; the string passed here is only the Location's provider label.
     */
    Location location = new Location("NEW");

    public AdsHelper(Activity activity) {
        this.context = activity;
        this.activity = activity;

        // loadLocation must run first so latitude and longitude hold the stored values before they
        // are copied into location; a stored string that Double.valueOf cannot parse throws
        // NumberFormatException here.
        loadLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        // The ad id is read once here, so a later change to "full_id" reaches only AdsHelper
        // objects built afterwards.
        interstitialAd = new InterstitialAd(activity, getFullAdId());
        // findViewById returns null when the activity's current layout lacks these ids, and the
        // banner callbacks use these views directly.
        adPlaceText = (TextView) activity.findViewById(R.id.txt_ads_place);
        bannerContainer = (LinearLayout) activity.findViewById(R.id.banner_container);
        adView = (AdView) activity.findViewById(R.id.ads);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A failed interstitial load is only logged; nothing is retried or shown.
                Log.d("R_CONFIG", "Inter onError: " + error.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            // In this listener, onAdLoaded is the only callback that does any work. The call inside
            // it is wrapped so an exception is logged instead of reaching the caller.
            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    interstitialAd.show();
                } catch (Exception e) {
                    Log.e("R_CONFIG", "FB FULL LOAD ERROR" + e.toString());
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Stores the click counter under "Klik"; commit writes synchronously before returning.
     */
    public void saveClickCount(int klik) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Klik", klik);
        editor.commit();
    }

    public void copyToClipboard(String s) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // ClipData exists from API 11 (Honeycomb); older devices get the legacy text
        // ClipboardManager from the same service name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipData clip = ClipData.newPlainText("Text", s);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager textClipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            textClipboard.setText(s);
        }
        // The toast appears on both paths, after the text has been placed.
        Toast.makeText(activity, R.string.copy_clip, Toast.LENGTH_LONG).show();
    }

    /**
     * Falls back to the fb_banner string resource when no "banner_id" has been saved.
     */
    private String getBannerId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String banner_id = prefs.getString("banner_id", context.getString(R.string.fb_banner));
        return banner_id;
    }

    /**
     * Requests an AdMob banner tagged with the constructor's location; on success the AdMob view
     * replaces the Facebook banner container, on failure only the AdMob view is hidden.
     */
    public void loadAdMobBanner() {
        adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().setLocation(location).build());
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("IKLAN", "SHOW");
                adView.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(LinearLayout.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
                Log.d("IKLAN", "GAGAL" + String.valueOf(errorCode));
            }
        });
    }

    /**
     * Generic string setter; apply returns before the write reaches disk.
     */
    public void savePreference(String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();

    }

    /**
     * The three arguments are joined by blank lines, so "a", "b", "c" becomes "a\n\nb\n\nc" as the
     * shared text.
     */
    public void shareText(String txBahasa, String txKata, String txArti) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, txBahasa + "\n\n" + txKata + "\n\n" + txArti);
        sendIntent.setType("text/plain");
        activity.startActivity(sendIntent);
    }

    /**
     * Returns 0 until setLanguage stores a value under "Lng".
     */
    public int getLanguage() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int lang = prefs.getInt("Lng", 0);
        return lang;
    }

    public void setLanguage(int language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Lng", language);
        editor.commit();
    }

    /**
     * Read back by getFullAdFlag, which returns "0" when nothing is stored.
     */
    public void setFullAdFlag(String flag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("full", flag);
        editor.apply();
    }

    /**
     * Coordinates are kept as strings and parsed by loadLocation; since only the constructor fills
     * location, they reach ad requests only for AdsHelper objects created after this call.
     */
    public void saveLocation(String map_lat, String map_lng) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lat", map_lat);
        editor.putString("lng", map_lng);
        editor.apply();
    }

    /**
     * False when there is no active network; a network that is still connecting counts as
     * available.
     */
    public Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Stores the rate-prompt state read by maybeShowRateDialog: 0 lets the prompt appear again,
     * any other value suppresses it.
     */
    public void saveRevision(int revFlag) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rev", revFlag);
        editor.apply();
    }

    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // CLEAR_WHEN_TASK_RESET is added to the share intent before it is wrapped in the chooser.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // The package name completes the store link, which is appended directly after the
        // share_text string.
        String app = activity.getPackageName();
        // Add data to the intent, the receiving app will decide
        share.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=" + app);

        // Start the chooser dialog
        activity.startActivity(Intent.createChooser(share, "Share with"));
    }

    public void setSplashFlag(String val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("splash", val);
        edit.commit();
    }

    /**
     * Sets the wrap point that countClick compares against; getClickLimit returns 11 when this was
     * never called.
     */
    public void setClickLimit(int limit) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("jum", limit);
        editor.commit();
    }

    public void setNativeFlag(String val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("native", val);
        edit.commit();
    }

    public int getClickCount() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        int click = prefs.getInt("Klik", 0);
        return click;
    }

    /**
     * With the default limit of 11: a stored 9 becomes 10, which may open the rate prompt and is
     * saved as 10; the next call makes 11, which reaches the limit and saves 0. Because the check
     * for 10 comes first, a count of exactly 10 is never reset by this call.
     */
    public void countClick() {
        int click = getClickCount();
        click++;
        // The tenth click asks for a review; otherwise the counter wraps at the limit
        if (click == 10) {
            maybeShowRateDialog();
        } else if (click >= getClickLimit()) {
            click = 0;
        }
        saveClickCount(click);
        Log.d("R_CONFIG", String.valueOf(click) + "--" + String.valueOf(getClickLimit()));
    }

    /**
     * The dialog is not cancelable, so the user must press a button: "Ya" and "Tidak" both store 1
     * so the prompt stops, while "Lain Kali" stores 0 so it can return the next time the count
     * reaches 10.
     */
    public void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.alert_costom, null);
        builder.setView(view);
        builder.setTitle("Rate & Review");
        builder
                .setMessage(R.string.rate_msg)
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        saveRevision(1);
                        String appName = activity.getPackageName();
                        // The market: scheme opens an installed store app; when none handles it,
                        // ActivityNotFoundException leads to the web store page instead.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + appName)));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + appName)));
                        }
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveRevision(1);
                    }
                })
                .setNeutralButton("Lain Kali", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        saveRevision(0);
                    }
                });
        builder.create().show();
    }

    /**
     * Shows the prompt only while "rev" is unset or 0.
     */
    public void maybeShowRateDialog() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        int cekFlag = prefs.getInt("rev", 0);
        if (cekFlag == 0) showRateDialog();
    }

    /**
     * Returns 0 when nothing is stored; no method in this class writes "pos_in" or "pos_out".
     */
    public int getInPosition() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        int inValue = prefs.getInt("pos_in", 0);
        return inValue;
    }

    public int getOutPosition() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        int outValue = prefs.getInt("pos_out", 0);
        return outValue;
    }

    /**
     * Missing keys fall back to fixed default coordinate strings; the parsed values go only into
     * the fields, and only the constructor copies them into location.
     */
    public void loadLocation() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        String lat = prefs.getString("lat", "40.713483");
        String lng = prefs.getString("lng", "-74.00552");
        latitude = Double.valueOf(lat);
        longitude = Double.valueOf(lng);
    }

    public String getFullAdFlag() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        String full_val = prefs.getString("full", "0");
        return full_val;
    }

    /**
     * Assigned in the constructor, so it is set for the object's whole lifetime.
     */
    private InterstitialAd interstitialAd;

    public String getFullAdId() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        String id_val = prefs.getString("full_id", context.getString(R.string.fb_full));
        return id_val;
    }

    /**
     * Loads the full-screen ad made in the constructor; its listener shows it once loaded.
     */
    public void showFullAd() {
        interstitialAd.loadAd();
    }

    /**
     * The banner is destroyed only if loadBannerAd created one; the interstitial exists from
     * construction.
     */
    public void destroyAds() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public String getSplashFlag() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        String splash = prefs.getString("splash", "0");
        return splash;
    }

    public String getNativeFlag() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        String flag = prefs.getString("native", "0");
        return flag;
    }

    /**
     * Returns 11 when setClickLimit has never stored "jum".
     */
    public int getClickLimit() {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        int click = prefs.getInt("jum", 11);
        return click;
    }

    /**
     * Each call creates a new Facebook banner and adds it to bannerContainer; an error hands over
     * to AdMob, while a successful load shows the container and hides the AdMob view and
     * placeholder text.
     */
    public void loadBannerAd() {
        bannerAd = new com.facebook.ads.AdView(activity, getBannerId(), AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);
        bannerAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.d("R_CONFIG", "Banner error" + error.getErrorMessage());
                loadAdMobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("R_CONFIG", "FB LOAD");
                adView.setVisibility(View.GONE);
                bannerContainer.setVisibility(LinearLayout.VISIBLE);
                adPlaceText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The listener is attached before loadAd so no callback from this load is missed.
        bannerAd.loadAd();
    }

    /**
     * Shows a bundled HTML asset in a WebView inside a cancelable dialog.
     */
    public void showPrivacyPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.alert_privacy, null);

        WebView wv = (WebView) view.findViewById(R.id.web_privacy);
        wv.loadUrl("file:///android_asset/privacy_policy_penerjemah1.html");
        // Returning true after loading the url keeps tapped links inside this WebView instead of
        // handing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });
        builder.setView(view);
        builder.setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        builder.create().show();
    }
}
