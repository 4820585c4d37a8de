/*
 * Covers ClearActivity's review prompt, which is driven by CL_TIMES and REVIEW_DATE in SavePrefs.
 * It also covers saved settings, help pages and tutorials per locale, ad startup and the daily
 * banner click limit, and the backup agent. @After resets the static consent flag and the default
 * locale, because both outlive a test.
 */
package jp.dorlarel.numberplace3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import adsclient.AdsSettingsManager;
import app.play.ui.AppUtils;
import app.tutorial.TutorialActivity;
import consentsdk.ConsentState;

/** The clear screen's review request, settings, help, tutorial, ads and backup. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SavePrefs", 0);

    @After
    public void reset() {
        ConsentState.privacyRequired = false;
        Locale.setDefault(Locale.US);
    }

    /**
     * Stores the number of earlier clears and the last review date, runs one ClearActivity, and
     * returns the date it leaves behind.
     */
    String reviewDateAfterClear(int clearsBefore, String reviewDate) {
        prefs.edit().putInt("CL_TIMES", clearsBefore).putString("REVIEW_DATE", reviewDate).commit();
        Robolectric.buildActivity(ClearActivity.class).setup();
        return prefs.getString("REVIEW_DATE", null);
    }

    static String daysAgo(int days) {
        // Days times 86,400,000 ms, so 28 gives the date 28 days back as yyyyMMdd.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(System.currentTimeMillis() - days * 86_400_000L);
    }

    @Test
    public void reviewIsAskedOnTheFifthClearThenAfter29Days() {
        // After 3 earlier clears the date stays "0", and the 5th clear sets it to today. Later, a
        // date 28 days old is kept and one 29 days old is replaced.
        assertEquals("0", reviewDateAfterClear(3, "0"));
        assertEquals(AppUtils.todayDate(), reviewDateAfterClear(4, "0"));
        assertEquals(daysAgo(28), reviewDateAfterClear(9, daysAgo(28)));
        assertEquals(AppUtils.todayDate(), reviewDateAfterClear(9, daysAgo(29)));
    }

    @Test
    public void settingsAreSavedAndPlayStyleShowsTheHintBox() {
        // With privacy required, the privacy button below opens a dialog.
        ConsentState.privacyRequired = true;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.soundCheckBox.performClick();
        activity.changeCheckBox.performClick();
        assertEquals(View.VISIBLE, activity.hintCheckBox.getVisibility());
        activity.hintCheckBox.performClick();
        assertTrue(prefs.getBoolean("SET_HINT_DRAW", false));
        activity.changeCheckBox.performClick();
        // The hint box shows only while the play style box is on. Turning the style off again
        // hides the box and saves SET_HINT_DRAW as false.
        assertEquals(View.INVISIBLE, activity.hintCheckBox.getVisibility());
        activity.findViewById(R.id.rbLY).performClick();
        assertFalse(prefs.getBoolean("SET_SOUND", true));
        assertFalse(prefs.getBoolean("PLAY_STYLE", true));
        assertFalse(prefs.getBoolean("SET_HINT_DRAW", true));
        // The rbLY button stores colour 2.
        assertEquals(2, prefs.getInt("SET_COLOR", 0));
        activity.findViewById(R.id.btPrivacy).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void helpLoadsTheLocalePageStepsBackAndOpensTheTutorials() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The US locale gets help1.html, and the Japanese locale below gets help.html.
        assertEquals("file:///android_asset/help1.html", shadowOf(help.webView).getLastLoadedUrl());
        help.webView.loadUrl("file:///android_asset/help.html");
        // Back steps the WebView back one page, leaving no history.
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(help.webView.canGoBack());
        // Menu item 2 opens tutorial 2, and home finishes the activity.
        help.onOptionsItemSelected(new RoboMenuItem(2));
        assertEquals(2, shadowOf(help).getNextStartedActivity().getIntExtra("tutNum", -1));
        help.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(help.isFinishing());

        Locale.setDefault(Locale.JAPAN);
        help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("file:///android_asset/help.html", shadowOf(help.webView).getLastLoadedUrl());
    }

    static int card(TutorialActivity tutorial) {
        ImageView card = tutorial.findViewById(R.id.iv_main);
        // Compares cards by the resource id the ImageView's drawable was made from.
        return shadowOf(card.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tutorialsPageThroughTheirCards() {
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class,
                new Intent().putExtra("tutNum", 0)).setup();
        TutorialActivity tutorial = controller.get();
        assertEquals(R.drawable.tut101sen, card(tutorial));
        View page = (View) tutorial.findViewById(R.id.iv_main).getParent();
        // Three taps move from card 1 to card 4, and a fourth tap closes the tutorial. Card names
        // end in sen, or in sjp under the Japanese locale.
        for (int i = 0; i < 3; i++) page.performClick();
        assertEquals(R.drawable.tut104sen, card(tutorial));
        page.performClick();
        assertTrue(tutorial.isFinishing());

        Locale.setDefault(Locale.JAPAN);
        tutorial = Robolectric.buildActivity(TutorialActivity.class, new Intent().putExtra("tutNum", 2)).setup().get();
        assertEquals(R.drawable.tut201sjp, card(tutorial));
    }

    @Test
    public void adsStartOnceAndFourBannerClicksADayHideTheBanners() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.adsInitialized.get());
        assertTrue(AdsSettingsManager.getInstance().initialized);
        // Ads start once and leave no listener queued.
        assertTrue(AdsSettingsManager.getInstance().listeners.isEmpty());
        for (int i = 0; i < 4; i++) activity.adView.performClick();
        assertEquals(4, prefs.getInt("AD_TIMES", 0));
        controller.pause().stop().restart();
        // Four banner clicks bring AD_TIMES to 4. After a restart the banner is gone.
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void backupCoversThePreferencesAndEveryQuestionFile() {
        MyBackupAgent agent = Robolectric.buildBackupAgent(MyBackupAgent.class).create().get();
        // These fields are read by reflection from BackupAgentHelper's dispatcher and from the
        // file helper.
        Map<String, Object> helpers = ReflectionHelpers.getField(agent.getDispatcher(), "mHelpers");
        assertEquals("[myFiles, prefs]", helpers.keySet().toString());
        PlayChoose list = Robolectric.buildActivity(PlayChoose.class).setup().get();
        list.loadQuestions(1);
        // Loading stages 1 and 2 creates their files. Every file the app then holds must be listed
        // in the myFiles helper.
        list.loadQuestions(2);
        String[] backedUp = ReflectionHelpers.getField(helpers.get("myFiles"), "mFiles");
        assertTrue(Arrays.asList(backedUp).containsAll(Arrays.asList(list.fileList())));
    }
}
