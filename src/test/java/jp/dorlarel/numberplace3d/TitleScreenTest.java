/*
 * Starts MainActivity visible with native graphics and checks that the title frame changes within
 * 3 seconds and that ads and the banner are shown. It draws the screen to target/title.png and
 * prints its visible text, then checks what the Resume and Help buttons open.
 */
package jp.dorlarel.numberplace3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import adsclient.AdsSettingsManager;
import app.play.ui.BannerAdListener;

/** The start: the title screen, as the README's start command shows it (target/title.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleScreenTest {
    /**
     * Samples the centre pixel of the current title bitmap. Two frames that share that colour
     * would not be told apart.
     */
    static int centreColour(MainActivity activity) {
        Bitmap frame = ((BitmapDrawable) activity.titleView.getDrawable()).getBitmap();
        return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
    }

    static void print(View view) {
        // Visibility is checked only on the TextView itself. Groups are always searched, so a
        // visible TextView inside a hidden group is still printed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void titleFramesChangeAndMenuAndBannerShow() throws Exception {
        // visible() attaches and lays out the window, so the decor view has a size to draw.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        int firstFrame = centreColour(activity);
        // Runs the frame changes posted within 3 seconds of main-looper time. Each one sets a new
        // image on titleView.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNotEquals(firstFrame, centreColour(activity));

        assertTrue(AdsSettingsManager.getInstance().initialized);
        assertTrue(activity.adView.listener instanceof BannerAdListener);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // FileOutputStream fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/title.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title screen (" + activity.getTitle() + "), written to target/title.png:");
        print(screen);

        // Resume plays the button sound and opens PlayChoose with playType 1.
        activity.findViewById(R.id.btResume).performClick();
        assertTrue(shadowOf(activity.appUtils.soundPool).wasResourcePlayed(R.raw.button2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayChoose.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("playType", -1));
        activity.findViewById(R.id.btHelp).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
