/*
 * Opens PlayChoose with a playType extra, 0 for new games and 1 to resume. It checks the question
 * files made on first open, list sizes per stage, hiding of cleared rows, the statistics dialog
 * and the dialog that starts a game. GameTest reuses open.
 */
package jp.dorlarel.numberplace3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The question list: its files, stages, cleared rows, statistics and the start dialog. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {
    static PlayChoose open(int playType) {
        // This extra is the lowercase playType; CubePlayCanvas reads PlayType instead.
        Intent intent = new Intent().putExtra("playType", playType);
        return Robolectric.buildActivity(PlayChoose.class, intent).setup().get();
    }

    static String text(PlayChoose activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstOpenMakesTheFilesListsThePuzzlesAndShowsTheHint() {
        PlayChoose activity = open(0);
        assertTrue(Arrays.asList(activity.fileList()).containsAll(Arrays.asList(
                "CP10001R.csv", "CP10001P.dat", "CP10001H.dat", "CP10002R.csv", "CP10002P.dat", "CP10002H.dat")));
        assertEquals(40, ((ListView) activity.findViewById(R.id.list1)).getCount());
        assertEquals("Games: 40", text(activity, R.id.tvQuestionNo));
        assertEquals("Cleared: 0", text(activity, R.id.tvClearNo));
        // The first open sets TUTORIAL to 2 and shows the hint dialog.
        assertEquals(2, activity.prefs.getInt("TUTORIAL", 0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        String[] row = new QuestionFiles(activity).row("CP10002P.dat", "21");
        // Puzzle 21's P file row carries the 21st source entry, which is index 20 counting from
        // zero.
        assertEquals(new QuestionFiles(activity).source(0).get(20), row[1]);
    }

    @Test
    public void aStageIsChosenByItsRadioButton() {
        PlayChoose activity = open(0);
        activity.findViewById(R.id.rbStage3).performClick();
        // The stage 3 button gives gameCount 2, a list of 20 puzzles and CP3 files.
        assertEquals(2, activity.gameCount);
        assertEquals(20, ((ListView) activity.findViewById(R.id.list1)).getCount());
        assertTrue(Arrays.asList(activity.fileList()).contains("CP30001H.dat"));
    }

    @Test
    public void clearedRowsHideAndStatisticsShowTheirTimes() {
        PlayChoose activity = open(0);
        QuestionFiles files = new QuestionFiles(activity);
        // Row fields are number, date, current time, best time, a count and a flag. Both rows here
        // count as cleared.
        files.rewrite("CP10001R.csv", "2", "2,1/2/2026,00:01:40,00:01:30,1,0");
        files.rewrite("CP10001R.csv", "3", "3,1/2/2026,00:05:00,00:02:30,2,0");
        CheckBox show = activity.findViewById(R.id.cbClearShow);
        show.performClick();
        assertFalse(activity.prefs.getBoolean("CLEAR_GAME_SHOW", true));
        // Hiding the two cleared rows leaves 40 − 2 = 38.
        assertEquals(38, ((ListView) activity.findViewById(R.id.list1)).getCount());
        assertEquals("Cleared: 2", text(activity, R.id.tvClearNo));
        show.performClick();
        assertEquals(40, ((ListView) activity.findViewById(R.id.list1)).getCount());

        activity.findViewById(R.id.btStatistics).performClick();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Clears counts rows, not the count field (1 + 2 would give 3). The best is min(90 s, 150
        // s) = 0:1:30, and the average is (90 + 150) / 2 = 120 s = 0:2:0, shown without zero
        // padding.
        assertEquals("Clears: 2\nBest time: 0:1:30\nAverage time: 0:2:0", message);
    }

    @Test
    public void aRowAsksToStartAndOkOpensTheGameWithItsTimes() {
        PlayChoose activity = open(1);
        // A fresh resume list is empty. The row saved below with flag 1 only appears after
        // reopening, because the list is built when the activity opens.
        assertEquals(0, ((ListView) activity.findViewById(R.id.list1)).getCount());
        new QuestionFiles(activity).rewrite("CP10001R.csv", "3", "3,1/2/2026,00:02:05,00:01:30,1,1");
        activity = open(1);
        ListView list = activity.findViewById(R.id.list1);
        shadowOf(list).performItemClick(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling starts nothing and clears the list's checked item.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());

        shadowOf(list).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(CubePlayCanvas.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("PlayType", -1));
        assertEquals(3, game.getIntExtra("PlayNum", -1));
        // OK passes field 2 as Time and field 3 as BestTime.
        assertEquals("00:02:05", game.getStringExtra("Time"));
        assertEquals("00:01:30", game.getStringExtra("BestTime"));
    }
}
