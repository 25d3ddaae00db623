/*
 * Runs the translate screen. The user picks English-to-Spanish or Spanish-to-English, then types
 * or speaks text, and a chain of background tasks scrapes the translation out of a remote HTML
 * page. PageFetchTask runs first and matters only for the charset it stores in a shared field. Its
 * onPostExecute starts TranslateTask, which requests the same page again, decodes it with that
 * charset, fills the result card, writes a history row and then starts AudioCheckTask to show or
 * hide the speaker button. Fields such as sourceLang, targetLang, inputText, translatedText,
 * detailText and historyId carry state between click handlers and tasks. onCreateView also sets up
 * analytics, a native ad and a one-time interstitial.
 */
package com.melvinor.en_esdic.translate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvinor.en_esdic.AdsHelper;
import com.melvinor.en_esdic.HistoryDatabase;
import com.melvinor.en_esdic.MyApplication;
import com.melvinor.en_esdic.R;
import com.melvinor.en_esdic.model.Entry;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The inner AsyncTask classes are non-static, so they read and write this fragment's fields
 * directly instead of receiving parameters.
 */
public class TranslateFragment extends Fragment {

    CardView langCard,resultCard,adCard;

    AdsHelper adManager;

    FirebaseAnalytics analytics;

    LinearLayout adChoicesContainer;

    private LinearLayout nativeAdContainer, nativeAdView;
    private NativeAd nativeAd;
    /**
     * Log tag shared by every callback of the native ad listener.
     */
    private final String nativeAdTag = "FB_NATIVE";
    private InterstitialAd interstitialAd;

    // input
    EditText inputField;
    Button translateButton;

    TextView langLabel;

    //output
    TextView resultText, phoneticText;

    ProgressBar progressBar;

    ImageView copyButton, shareButton, ttsButton, favButton, speakButton;

    /**
     * inputText holds the URL-encoded user text once a translation is requested. charset is
     * written by PageFetchTask and read by TranslateTask. langPair is stored with each history
     * row.
     */
    String inputText, sourceLang, targetLang, charset, langPair;

    /**
     * Both hold raw HTML fragments scraped from the page and are rendered with Html.fromHtml.
     * parseTranslation resets both to empty before each parse.
     */
    String translatedText, detailText="";

    // id of the history row that the last translation saved
    String historyId = "";

    /**
     * Display names from R.array.trans_lng. Index 0 selects en-es and any other index selects
     * es-en, both here and in showLanguagePicker.
     */
    String[] langNames;

    HistoryDatabase historyDb;
    List<String> languages;

    /**
     * Matched in onActivityResult so that only results from the speech recognizer are handled.
     */
    private final int speechRequestCode = 100;

    /**
     * Stays 0 until the interstitial has been shown once by this fragment instance, then becomes 1
     * so later clicks skip it.
     */
    int interstitialShown = 0;


    public TranslateFragment() {
        // Placeholder only; onCreateView replaces it with the pair for the saved language.
        langPair = " ";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_translate, container, false);

        historyDb = new HistoryDatabase(getActivity());

        adManager = new AdsHelper(getActivity());

        translateButton = (Button) view.findViewById(R.id.btn_trans);

        analytics = FirebaseAnalytics.getInstance(getActivity());

        langLabel = (TextView) view.findViewById(R.id.txt_trans);

        langCard = (CardView) view.findViewById(R.id.btn_lng);
        inputField = (EditText) view.findViewById(R.id.txt_input);
        translateButton = (Button) view.findViewById(R.id.btn_trans);
        resultText = (TextView) view.findViewById(R.id.txt_trans_hasil);
        resultCard = (CardView) view.findViewById(R.id.card_hasil);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        ttsButton = (ImageView) view.findViewById(R.id.btn_tts);
        copyButton = (ImageView) view.findViewById(R.id.btn_copy);
        shareButton = (ImageView) view.findViewById(R.id.btn_share);
        phoneticText = (TextView) view.findViewById(R.id.txt_abjad);
        favButton = (ImageView) view.findViewById(R.id.btn_fav);
        speakButton = (ImageView) view.findViewById(R.id.btn_bicara);
        langNames = getResources().getStringArray(R.array.trans_lng);

        adCard = (CardView) view.findViewById(R.id.card_ads);

        nativeAdContainer = (LinearLayout) view.findViewById(R.id.native_ad_container);
        // Inflated without attaching and then added by hand, so renderNativeAd can find the ad's
        // child views by id inside nativeAdView.
        nativeAdView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.native_ads, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        adChoicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);

        langCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguagePicker();
            }
        });

        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // fullscreen ad
                if (interstitialAd != null && interstitialAd.isAdLoaded() && interstitialShown == 0) {
                    interstitialShown = 1;
                    interstitialAd.show();
                }

                trackSelect("Req_Terjemahan");
                adManager.countClick();


                Log.d("LANG", sourceLang + "-" + targetLang);

                inputText = inputField.getText().toString();

                // The empty check runs before encoding, so whitespace-only input still passes.
                // Text such as "hola mundo" then encodes to "hola+mundo".
                if (inputText.equals("")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.toast_input), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        inputText = URLEncoder.encode(inputText, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (adManager.isNetworkAvailable() == Boolean.TRUE) {
                        // Starts the task chain; the result card is updated later by
                        // TranslateTask, not here.
                        new PageFetchTask().execute(new String[0]);
                    } else {
                        Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_LONG).show();
                    }
                }

                // A new translation creates a new history row that is not yet marked, so the
                // favorite icon goes back to its outline.
                favButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);


                // Hide soft keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(translateButton.getWindowToken(), 0);
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the input, translation and detail with blank lines. Html.fromHtml turns
                // the scraped HTML fragments into plain text.
                adManager.copyToClipboard(Html.fromHtml(inputField.getText().toString()).toString() + "\n\n" + Html.fromHtml(translatedText) + "\n\n" + Html.fromHtml(detailText));

                trackSelect("Copy");
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adManager.shareText(Html.fromHtml(inputField.getText().toString()).toString(), Html.fromHtml(translatedText).toString(), Html.fromHtml(detailText).toString());

                trackSelect("Share");
            }
        });

        ttsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mp3 player
                new AudioPlayTask().execute(new String[0]);
            }
        });

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                favButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                // Marks the row written by the last parseTranslation, because historyId holds that
                // row's timestamp id.
                historyDb.markHistoryDone(historyId);
                Toast.makeText(getActivity(), getResources().getString(R.string.toast_simpan), Toast.LENGTH_LONG).show();
            }
        });

        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startSpeech();
            }
        });

        // track analytics
        trackScreen();




        try {
            // The flag string "1" enables the native ad. Any exception, for example from a missing
            // flag, is only logged so the view is still returned.
            if (adManager.getNativeFlag().equals("1")) {
                loadNativeAd();
            }
        } catch (Exception e) {
            Log.d("FB", e.toString());
        }



        // load interstitial ad once, when the splash flag is set
        if (adManager.getSplashFlag().equalsIgnoreCase("1")) {
            // The flag is cleared before loading, so only the first onCreateView after the flag
            // was set loads an interstitial.
            adManager.setSplashFlag("0");
            if (adManager.getFullAdFlag().equals("1")) {
                loadInterstitial();
            }
        }

        // The persisted language index picks both the label and the source and target pair, using
        // the same mapping as the picker dialog.
        langLabel.setText(langNames[adManager.getLanguage()]);
        Log.d("GET_LANG", String.valueOf(adManager.getLanguage()));
        if (adManager.getLanguage() == 0) {
            langPair = "en-es";
            sourceLang = "en";
            targetLang = "es";
        } else {
            langPair = "es-en";
            sourceLang = "es";
            targetLang = "en";
        }

        return view;
    }

    // voice recognition
    private void startSpeech() {
        // Asks for free-form recognition in the device's default locale; the result returns
        // through onActivityResult with speechRequestCode.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // If no recognizer activity exists, the exception is swallowed and the tap does nothing.
        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException e) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK && null != data) {

            final ArrayList<String> textMatchList = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // The first entry in the results list fills the input field. The steps after it repeat
            // the translate button's flow, without the interstitial.
            inputField.setText(textMatchList.get(0));


            trackSelect("Req_Terjemahan");
            adManager.countClick();

            Log.d("LANG", sourceLang + "-" + targetLang);

            inputText = inputField.getText().toString();

            if (inputText.equals("")) {
                Toast.makeText(getActivity(), getResources().getString(R.string.toast_input), Toast.LENGTH_LONG).show();
            } else {
                try {
                    inputText = URLEncoder.encode(inputText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (adManager.isNetworkAvailable() == Boolean.TRUE) {
                    new PageFetchTask().execute(new String[0]);
                } else {
                    Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_LONG).show();
                }
            }

            favButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);


            // Hide soft keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(translateButton.getWindowToken(), 0);

        }
    }

    /**
     * Sends one screen-view hit through the application's default tracker, with exception
     * reporting turned on.
     */
    public void trackScreen() {
        MyApplication application = (MyApplication) getActivity().getApplication();
        Tracker tracker = application.getDefaultTracker();
        tracker.enableExceptionReporting(true);
        tracker.setScreenName("Fragment Translate");
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
    }

    private void renderNativeAd(NativeAd nativeAd) {

        // Drops any earlier view registration before this ad registers its views again further
        // down.
        nativeAd.unregisterView();

        // Add the AdChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
        // Inserted at index 0, so the AdChoices icon comes before any other child of the
        // container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);

        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The call-to-action button is hidden but keeps its space when the ad has no action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registers the whole ad layout; only the title and the call-to-action button receive
        // clicks.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadNativeAd() {
        nativeAd = new NativeAd(getActivity(), getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.

                adCard.setVisibility(View.VISIBLE);

                Log.e(nativeAdTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

                Log.d(nativeAdTag, "Native ad impression logged!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

                Log.d(nativeAdTag, "Native ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Native ad is loaded and ready to be displayed
                Log.d(nativeAdTag, "Native ad is loaded and ready to be displayed!");
                try {
                    // Rendering errors are sent to Crashlytics instead of crashing the fragment.
                    renderNativeAd(nativeAd);
                } catch (Exception e) {
                    Crashlytics.log(1, "FB NATIVE", e.toString());
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load

                Log.e(nativeAdTag, "Native ad failed to load: " + error.getErrorMessage());
            }
        });

        nativeAd.loadAd();
    }


    public void loadInterstitial() {
        // The unit id comes from adManager, while the native ad's id comes from a string resource.
        interstitialAd = new InterstitialAd(getActivity(), adManager.getFullAdId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.d("R_CONFIG", "Inter sp onError: " + error.getErrorMessage());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        });

        interstitialAd.loadAd();

    }

    public void showLanguagePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        // The tapped index is saved with setLanguage, so the next onCreateView restores the same
        // direction and label.
        builder.setItems(R.array.trans_lng, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                langLabel.setText(langNames[which]);
                adManager.setLanguage(which);

                if (which == 0) {
                    langPair = "en-es";
                    sourceLang = "en";
                    targetLang = "es";
                } else {
                    langPair = "es-en";
                    sourceLang = "es";
                    targetLang = "en";
                }

            }
        });

        builder.create();
        builder.show();
    }

    public void trackSelect(String itemName) {
        // log a select_content event
        Bundle params = new Bundle();

        // Every tracked action is logged as a select_content event with its name and the fixed
        // content type "Menu".
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Menu");

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Probes whether speech audio exists for the last translation. onPreExecute builds the URL on
     * the UI thread, doInBackground returns "1" for HTTP 200 and "0" for any other code or
     * exception, and onPostExecute shows or hides the speaker button.
     */
    private class AudioCheckTask extends AsyncTask {

        ProgressDialog progressDialog;
        String audioUrl;

        protected String checkAudioAvailable(String... params) {
            try {

                URL url = new URL(audioUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Every request in this probe sends a desktop browser User-Agent header.
                connection.setRequestProperty(
                        "User-Agent",
                        "Mozilla/5.0 (Windows; U; Windows NT 6.0; en-US; rv:1.9.1.2) Gecko/20090729 Firefox/3.5.2 (.NET CLR 3.5.30729)"
                );
                connection.setRequestMethod("GET");
                connection.connect();
                int code = connection.getResponseCode();
                Log.d("MP3", String.valueOf(connection.getResponseCode()));

                // For example, a 404 response yields "0", and onAudioChecked then hides ttsButton.
                return code == HttpURLConnection.HTTP_OK ? "1" : "0";

            } catch (Exception e) {
                Log.d("MP3x", e.toString());
            }
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
            }

            return "0";
        }

        protected void onAudioChecked(String result) {
            super.onPostExecute(result);

            if (result.equals("0")) {
                ttsButton.setVisibility(View.GONE);
            } else {
                ttsButton.setVisibility(View.VISIBLE);
            }


        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Every execute call in this fragment passes new String[0], so the varargs array is
            // that String[] and the cast succeeds.
            return checkAudioAvailable((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onAudioChecked((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            String encodedText = "";
            try {
                encodedText = URLEncoder.encode(translatedText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // URLEncoder turns spaces in the translation into '+', and the target language code
            // goes in tl, for example tl=es for English-to-Spanish.
            audioUrl = "http://translate.google.com/translate_tts?ie=UTF-8&total=1&idx=0&textlen=32&client=tw-ob&q=" + encodedText + "&tl=" + targetLang;

        }
    }

    private class AudioPlayTask extends AsyncTask {

        String audioUrl;
        MediaPlayer player;
        ProgressDialog progressDialog;

        /**
         * Runs in the background. setDataSource and the blocking prepare happen here, giving "1"
         * when the player is ready and null on any failure.
         */
        protected String playAudio(String... params) {
            try {


                try {
                    player.setDataSource(audioUrl);
                    player.prepare();
                    return "1";
                } catch (IOException e) {
                    Log.d("MP3", e.toString());
                }
            } catch (Exception e) {
                Log.d("MP3x", e.toString());
            }
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }

            return null;
        }

        /**
         * Playback starts on the UI thread after prepare() has returned "1"; a player that could
         * not be prepared is released instead. The loading dialog is dismissed afterwards.
         */
        protected void startPlayback(String result) {
            super.onPostExecute(result);

            // A null result means prepare failed, so the player is released without playing.
            if (result == null) {
                player.release();
            } else {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releases the player once playback ends, so every successful play frees
                        // its player.
                        mp.release();
                    }
                });
                player.start();
            }

            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return playAudio((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            startPlayback((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            String encodedText = "";
            try {
                encodedText = URLEncoder.encode(translatedText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            audioUrl = "http://translate.google.com/translate_tts?ie=UTF-8&total=1&idx=0&textlen=32&client=tw-ob&q=" + encodedText + "&tl=" + targetLang;

            // The dialog is shown before the network work starts and is dismissed in startPlayback
            // once playback starts or fails.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Playing...");
            progressDialog.show();


            // A fresh player is created on the UI thread for each tap, prepared in doInBackground,
            // then started or released back on the UI thread.
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        }
    }

    /**
     * Fetches the translation page once to detect its charset, which it stores in the fragment's
     * charset field, and then starts TranslateTask.
     */
    private class PageFetchTask extends AsyncTask {

        ProgressDialog progressDialog;
        String requestUrl = "";

        protected String fetchPage(String... params) {
            String s = "";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(requestUrl);
                // make POST request to the given URL
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                // The body is kept as bytes so it can be decoded twice: first with the platform
                // default to find the meta tag, then with the detected charset.
                byte[] body = IOUtils.toByteArray(is);
                httpclient.getConnectionManager().shutdown();
                // detect charset
                s = new String(body);
                // With a tag such as <meta content="text/html; charset=UTF-8" http-equiv=...>, the
                // cut before '" http-equiv' and the prefix removal leave "UTF-8". If the tag is
                // missing, indexOf gives -1, substring throws, and charset keeps its previous
                // value.
                String chunk = s.substring(s.indexOf("<meta content=\"text/html; charset="));
                charset = chunk.substring(0, chunk.indexOf("\" http-equiv"));
                charset = charset.replace("<meta content=\"text/html; charset=", "");
                Log.d("CHARSET", charset);

                // decode the body again with the detected charset
                s = new String(body, charset);
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            return s;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchPage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object obj) {
            // The fetched page is ignored here; only the charset side effect reaches
            // TranslateTask.
            startTranslation((String) obj);
        }

        protected void startTranslation(String s) {

            super.onPostExecute(s);

            new TranslateTask().execute(new String[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            // inputText is already URL-encoded by the caller, so Spanish-to-English "hola mundo"
            // ends the URL with sl=es&tl=en&ie=UTF-8&prev=_m&q=hola+mundo.
            requestUrl = "https://translate.google.com/m?hl=id&sl=" + sourceLang + "&tl=" + targetLang + "&ie=UTF-8&prev=_m&q=" + inputText;

            Log.d("URL", requestUrl.toString());

            // The progress bar stays visible until parseTranslation hides it.
            progressBar.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Requests the translation page again, decodes it with the detected charset and scrapes the
     * result. It then saves a history row and starts the audio check.
     */
    private class TranslateTask extends AsyncTask {

        String requestUrl = "";

        protected String requestTranslation(String... params) {


            String s = "";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(requestUrl);
                // make POST request to the given URL
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                InputStream is = entity.getContent();

                // Only PageFetchTask's onPostExecute starts this task, so the charset from that
                // fetch has already been stored by the time this read happens.
                s = IOUtils.toString(is, charset);
                httpclient.getConnectionManager().shutdown();

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            return s;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return requestTranslation((String[]) params);
        }

        @Override
        protected void onPostExecute(Object obj) {
            parseTranslation((String) obj);
        }

        protected void parseTranslation(String html) {

            super.onPostExecute(html);

            // Cleared first, so a failed parse shows and stores an empty translation instead of
            // the previous one.
            translatedText = "";
            detailText="";

            try {

                // For html containing class="t0">hello</div>, the chunk runs from the marker to
                // just before </div>, and removing the marker leaves "hello". A missing marker
                // makes indexOf return -1, and substring then throws into the catch.
                String chunk = html.substring(html.indexOf("class=\"t0\">"));
                chunk = chunk.substring(0, chunk.indexOf("</div>"));

                translatedText = chunk.replace("class=\"t0\">", "");

                // detail

                detailText = html.substring(html.indexOf("class=\"o1\">"));
                detailText = detailText.substring(0, detailText.indexOf("</div>"));
                detailText = detailText.replace("class=\"o1\">", "");

                resultText.setVisibility(View.VISIBLE);

                resultText.setText(Html.fromHtml(translatedText));
                phoneticText.setText(Html.fromHtml(detailText));


                // make card visible
                resultCard.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);


            } catch (Exception e) {
                Log.e("JSON", e.toString());
                // The fallback retries with the t0 block alone, so a page without the detail block
                // still shows its translation. An empty response, for example after a failed
                // fetch, fails both attempts, and then only the progress bar is hidden.
                try {
                    String chunk = html.substring(html.indexOf("class=\"t0\">"));
                    chunk = chunk.substring(0, chunk.indexOf("</div>"));

                    translatedText = chunk.replace("class=\"t0\">", "");

                    resultText.setText(Html.fromHtml(translatedText));
                    resultCard.setVisibility(View.VISIBLE);
                    phoneticText.setText(detailText);
                    progressBar.setVisibility(View.GONE);

                } catch (Exception ex) {
                    Log.e("JSON", ex.toString());
                    progressBar.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
            }

            // show phonetic
            if (detailText.equals("")) {
                phoneticText.setVisibility(View.GONE);
            } else {
                phoneticText.setVisibility(View.VISIBLE);
            }


            // save to database
            String inFrm = inputField.getText().toString();
            inFrm = inFrm.replace("'", "&#39");
            Entry history = new Entry();
            // The current time in milliseconds becomes the row id and is kept in historyId, so the
            // favorite button marks this exact row. New rows start with status "0".
            historyId = String.valueOf(System.currentTimeMillis());
            history.setId(historyId);
            history.setLanguage(langPair);
            history.setTextFrom(inFrm);
            history.setTextTo(Html.fromHtml(translatedText).toString());
            history.setStatus("0");


            historyDb.addHistory(history);

            // start another task to check whether audio available for this string
            new AudioCheckTask().execute(new String[0]);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Builds the same URL as PageFetchTask from the same fields, so this is a second
            // request for the same page.
            requestUrl = "https://translate.google.com/m?hl=id&sl="+sourceLang+"&tl="+targetLang+"&ie=UTF-8&prev=_m&q=" + inputText;

        }

    }

}
