/*
 * Works the translate page through its views. Each test starts the app with App.start, types into
 * txt_input, taps buttons, and calls App.settle so requests and their follow-up work finish. It
 * then checks shown text, toasts, dialogs, started intents, SharedPreferences keys and
 * HistoryDatabase rows. Expected translations are word for word in input order; for example, red
 * car gives rojo coche. The history and favourites tests then open those drawer pages and read
 * their ListViews through rows.
 */
package com.melvinor.en_esdic.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvinor.en_esdic.AdsHelper;
import com.melvinor.en_esdic.App;
import com.melvinor.en_esdic.HistoryDatabase;
import com.melvinor.en_esdic.MainActivity;
import com.melvinor.en_esdic.R;
import com.melvinor.en_esdic.model.Entry;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TranslateFragmentTest {
    /**
     * Started afresh before every test, so each test sees a new activity with no saved history
     * from earlier tests.
     */
    private MainActivity activity;
    /**
     * The default preferences where the app keeps Lng, Klik, rev and the ad location keys checked
     * below.
     */
    private SharedPreferences prefs;

    @Before
    public void startApp() throws Exception {
        activity = App.start();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Sets the input and taps translate, then settles. The request, the shown result and the
     * history save have all run before any assertion.
     */
    private void translate(String text) {
        ((EditText) activity.findViewById(R.id.txt_input)).setText(text);
        activity.findViewById(R.id.btn_trans).performClick();
        App.settle();
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The default direction is English to Spanish, so the saved row's language is en-es. The row
     * keeps the input exactly as typed, with status 0 for pending.
     */
    @Test
    public void translateShowsAndSavesTheStandInsTranslation() {
        translate("Tomorrow my friend, the song");

        assertEquals("mañana mi amigo, el canción", shown(R.id.txt_trans_hasil));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_hasil).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        List<Entry> history = new HistoryDatabase(activity).getPendingHistory();
        assertEquals(1, history.size());
        assertEquals(Arrays.asList("en-es", "Tomorrow my friend, the song", "mañana mi amigo, el canción", "0"),
                Arrays.asList(history.get(0).getLanguage(), history.get(0).getTextFrom(),
                        history.get(0).getTextTo(), history.get(0).getStatus()));
    }

    /**
     * The network is removed only after the first call, so the empty-input toast is checked while
     * a network still exists. Neither case shows a result card or saves a row.
     */
    @Test
    public void emptyInputOrNoNetworkSendsNothing() {
        translate("");
        assertEquals(activity.getString(R.string.toast_input), ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        translate("house");
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());

        assertEquals(View.GONE, activity.findViewById(R.id.card_hasil).getVisibility());
        assertTrue(new HistoryDatabase(activity).getPendingHistory().isEmpty());
    }

    /**
     * Item 1 of the language dialog turns the direction to Spanish to English and stores Lng 1.
     * Reselecting the translate page rebuilds it from Lng, so the label is unchanged.
     */
    @Test
    public void languagePickerTurnsTheDirection() {
        activity.findViewById(R.id.btn_lng).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        assertEquals("Spanish → English", shown(R.id.txt_trans));
        assertEquals(1, prefs.getInt("Lng", 0));
        translate("el perro y el gato");
        assertEquals("the dog and the cat", shown(R.id.txt_trans_hasil));

        App.select(activity, R.id.nav_translate);
        assertEquals("Spanish → English", shown(R.id.txt_trans));
    }

    /**
     * Copy and share build the same text: input, a blank line, translation, a blank line.
     */
    @Test
    public void copyAndShareSendTheThreeParts() {
        translate("red car");
        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("red car\n\nrojo coche\n\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_clip), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_share).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("red car\n\nrojo coche\n\n", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pronunciationShowsOnlyWithSpeechAndPlaysIt() {
        // Whitespace-only input leaves the speech button hidden.
        translate("   ");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_tts).getVisibility());

        translate("hello");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_tts).getVisibility());

        String url = "http://translate.google.com/translate_tts?ie=UTF-8&total=1&idx=0&textlen=32&client=tw-ob&q=hola&tl=es";
        // Registering the URL lets the player prepare it with a 1000 ms length. The create
        // listener records every player and makes a call made in the wrong state fail the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        activity.findViewById(R.id.btn_tts).performClick();
        App.settle();

        // The data source proves the URL carries the translation hola and target language es.
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());

        translate("dog");
        // setDataSource for the perro URL throws IOException, so the second player, made for this
        // tap, must never reach STARTED.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url.replace("hola", "perro")), new IOException("offline"));
        activity.findViewById(R.id.btn_tts).performClick();
        App.settle();
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
    }

    /**
     * Starting the app stored the served location under lat and lng. loadAdMobBanner must pass it
     * on, so the latest AdView message ends with those two values.
     */
    @Test
    public void adLocationsEndInTheLastOne() throws Exception {
        assertEquals("-34.603722", prefs.getString("lat", null));
        assertEquals("-58.381592", prefs.getString("lng", null));
        new AdsHelper(activity).loadAdMobBanner();
        assertTrue(ShadowLog.getLogsForTag("AdView").get(ShadowLog.getLogsForTag("AdView").size() - 1)
                .msg.endsWith("location -34.603722,-58.381592"));

        // Prefs are cleared, then the private parseAds is invoked by reflection on a new
        // AdsLoadTask. The inner class's constructor takes its MainActivity, hence that parameter
        // type. JSON whose latitude key is spelled Lat must leave lat unset.
        prefs.edit().clear().commit();
        Class<?> task = Class.forName("com.melvinor.en_esdic.MainActivity$AdsLoadTask");
        Constructor<?> constructor = task.getDeclaredConstructor(MainActivity.class);
        constructor.setAccessible(true);
        Method parse = task.getDeclaredMethod("parseAds", String.class);
        parse.setAccessible(true);
        parse.invoke(constructor.newInstance(activity), "{\"Lat\": \"1\", \"lng\": \"2\"}");
        assertNull(prefs.getString("lat", null));
    }

    /**
     * Ten taps bring up the rate dialog even when every input is empty. The negative button stores
     * rev 1, and the eleventh tap leaves Klik at 0, so the counter restarts.
     */
    @Test
    public void tenthTapAsksForARatingAndTheCounterWraps() {
        for (int tap = 1; tap <= 10; tap++) translate("");
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.settle();
        assertEquals(1, prefs.getInt("rev", 0));
        translate("");
        assertEquals(0, prefs.getInt("Klik", -1));

        // The neutral button resets rev to 0; the positive button sets rev to 1 and opens the
        // store with ACTION_VIEW.
        new AdsHelper(activity).showRateDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        App.settle();
        assertEquals(0, prefs.getInt("rev", -1));
        new AdsHelper(activity).showRateDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.settle();
        assertEquals(1, prefs.getInt("rev", 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // reset drops earlier dialogs, so a null latest dialog means the ten taps with rev 1
        // created none at all.
        ShadowAlertDialog.reset();
        for (int tap = 1; tap <= 10; tap++) translate("");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * A second tap on btn_fav does not undo the first. The icon stays filled, pending history is
     * empty, and the row heads completed history.
     */
    @Test
    public void favouriteMovesTheTranslationToFavorites() {
        translate("big house");
        activity.findViewById(R.id.btn_fav).performClick();
        activity.findViewById(R.id.btn_fav).performClick();

        ImageView favourite = activity.findViewById(R.id.btn_fav);
        assertEquals(R.drawable.ic_favorite_black_24dp, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        HistoryDatabase historyDb = new HistoryDatabase(activity);
        assertTrue(historyDb.getPendingHistory().isEmpty());
        assertEquals("grande casa", historyDb.getCompletedHistory().get(0).getTextTo());
    }

    /**
     * Lng is written directly, and the translate page is reselected so it reads the new direction.
     */
    @Test
    public void voiceInputIsTranslatedInThePickersDirection() {
        prefs.edit().putInt("Lng", 1).commit();
        App.select(activity, R.id.nav_translate);
        activity.findViewById(R.id.btn_bicara).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());

        // A cancelled recognizer result leaves the input empty.
        shadowOf(activity).receiveResult(speech, Activity.RESULT_CANCELED, null);
        assertEquals("", shown(R.id.txt_input));

        // Of several candidates, only the first is put into the input and translated from Spanish.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("mi libro", "mi libre")));
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, result);
        App.settle();
        assertEquals("mi libro", shown(R.id.txt_input));
        assertEquals("my book", shown(R.id.txt_trans_hasil));
    }

    /**
     * populateItems makes the ListView build its child views. Only txt_to of each child is read,
     * in display order.
     */
    private static List<String> rows(ListView list) {
        shadowOf(list).populateItems();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_to)).getText().toString());
        }
        return rows;
    }

    /**
     * Four translations are made, with book saved as a favourite, so history lists the other three
     * newest first.
     */
    @Test
    public void historyListsNewestFirstDeletesOneAndClearsAll() {
        translate("dog");
        translate("cat");
        translate("book");
        activity.findViewById(R.id.btn_fav).performClick();
        translate("water");

        App.select(activity, R.id.nav_history);
        ListView list = activity.findViewById(R.id.list_history);
        assertEquals(Arrays.asList("agua", "gato", "perro"), rows(list));
        // Child 1 is gato; its delete removes the row from both the list and the database.
        list.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("agua", "perro"), rows(list));
        HistoryDatabase historyDb = new HistoryDatabase(activity);
        assertEquals(2, historyDb.getPendingHistory().size());

        // Clear empties the list and the pending rows, while the favourite libro stays in
        // completed history.
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, list.getCount());
        assertTrue(historyDb.getPendingHistory().isEmpty());
        assertEquals("libro", historyDb.getCompletedHistory().get(0).getTextTo());
    }

    /**
     * Favourites list newest first. Deleting the top row leaves one completed row in the database.
     */
    @Test
    public void favoritesListAndDeleteOne() {
        translate("dog");
        activity.findViewById(R.id.btn_fav).performClick();
        translate("cat");
        activity.findViewById(R.id.btn_fav).performClick();

        App.select(activity, R.id.nav_bookmark);
        ListView list = activity.findViewById(R.id.list_favorite);
        assertEquals(Arrays.asList("gato", "perro"), rows(list));
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals(Arrays.asList("perro"), rows(list));
        assertEquals(1, new HistoryDatabase(activity).getCompletedHistory().size());
    }
}
