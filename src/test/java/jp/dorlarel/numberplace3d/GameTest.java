/*
 * Drives the cube puzzle in CubePlayCanvas through its GamePlayFragment. The board is 96 cells,
 * six faces of 16, holding 1 to 4 with 0 for blank. The tests exercise the breaks rule check,
 * input through tapCell and tapButton, the save written on pause and restored with play type 1,
 * and a full solve that leads to ClearActivity. Each test starts from the three files that @Before
 * makes for puzzle 1 of level 0.
 */
package jp.dorlarel.numberplace3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import app.play.ui.GamePlayFragment;

/** The cube puzzle: its rules, play, save and resume, and a clear. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    Application app = RuntimeEnvironment.getApplication();
    QuestionFiles files = new QuestionFiles(app);

    @Before
    public void makeQuestionFiles() {
        // Later checks read fields 2 to 5 of the .csv row, field 2 of the P file and field 3 of
        // the H file, all keyed by puzzle "1".
        files.create(0, 1, "CP10001R.csv");
        files.create(1, 1, "CP10001P.dat");
        files.create(2, 1, "CP10001H.dat");
    }

    /**
     * Play type 0 starts a new game and 1 resumes, taking its clock from Time. setup() runs the
     * activity through create, start and resume, so the fragment is ready on return.
     */
    ActivityController<CubePlayCanvas> start(int playType, String time) {
        Intent intent = new Intent(app, CubePlayCanvas.class).putExtra("PlayType", playType)
                .putExtra("PlayLevel", 0).putExtra("PlayNum", 1).putExtra("Time", time).putExtra("BestTime", "00:00:00");
        return Robolectric.buildActivity(CubePlayCanvas.class, intent).setup();
    }

    /** Fills the blank cells through the game's own rules; true when solved. */
    static boolean solve(GamePlayFragment game) {
        // A depth-first backtracking search. The first blank cell tries 1 to 4, and breaks is
        // checked after each value is placed. If all four fail, the cell goes back to 0 so the
        // caller's board is restored. On success the filled board is left in cells.
        for (int cell = 0; cell < 96; cell++) {
            if (game.cells[cell] != 0) continue;
            for (int n = 1; n <= 4; n++) {
                game.cells[cell] = n;
                if (!game.breaks(cell, n) && solve(game)) return true;
            }
            game.cells[cell] = 0;
            return false;
        }
        return true;
    }

    static int blank(GamePlayFragment game, int after) {
        // The loop has no upper bound: it assumes some blank follows after, and past cell 95 it
        // would throw ArrayIndexOutOfBoundsException.
        for (int cell = after + 1; ; cell++) if (game.cells[cell] == 0) return cell;
    }

    @Test
    public void rowsColumnsBlocksAndTheTwelveEdgesAreCaught() {
        GamePlayFragment game = start(0, "00:00:00").get().playFragment;
        Arrays.fill(game.cells, 0);
        // A face is cell / 16, the row is (cell % 16) / 4 and the column is cell % 4. So 32 is
        // face 2 at row 0 column 0, 35 is row 0 column 3, 44 is row 3 column 0, 37 is row 1 column
        // 1 in the same 2x2 block, and 42 is row 2 column 2.
        game.cells[32] = 1; // Front, row 0, column 0
        assertTrue(game.breaks(35, 1)); // same row
        assertTrue(game.breaks(44, 1)); // same column
        assertTrue(game.breaks(37, 1)); // same block
        assertFalse(game.breaks(42, 1)); // other row, column and block
        // Cell 12 is face 0, row 3 column 0, and cell 19 is face 1, row 0 column 3. Both sit
        // across an edge from 32.
        assertTrue(game.breaks(12, 1)); // Top's bottom row touches Front's top row
        assertTrue(game.breaks(19, 1)); // Left's right column touches Front's left column
        game.cells[16] = 2; // Left, row 0, column 0
        assertTrue(game.breaks(67, 2)); // Back's right column touches Left's left column
        assertTrue(game.breaks(0, 2)); // Top's left column touches Left's top row
        assertFalse(game.breaks(64, 2));
        // Each cross-face peer link is counted once from each end, so 96 is 12 edges × 4 cell
        // pairs × 2.
        int across = 0;
        for (int cell = 0; cell < 96; cell++) {
            for (int peer : GamePlayFragment.PEERS[cell]) if (peer / 16 != cell / 16) across++;
        }
        assertEquals(2 * 48, across);
        assertFalse(game.solved());
    }

    @Test
    public void numbersMemoMarksEraseAndPreventWork() {
        GamePlayFragment game = start(0, "00:00:00").get().playFragment;
        int cell = blank(game, -1);
        int bad = 1;
        while (!game.breaks(cell, bad)) bad++;
        int good = 1;
        while (game.breaks(cell, good)) good++;

        game.tapCell(cell);
        // Button index is the number minus 1. With the default style and prevent on, a wrong
        // number leaves the cell blank, raises fCount and plays the fault sound.
        game.tapButton(bad - 1);
        assertEquals(0, game.cells[cell]);
        assertEquals(1, game.fCount);
        assertTrue(shadowOf(game.appUtils.soundPool).wasResourcePlayed(R.raw.ngtrumpet));
        game.tapButton(good - 1);
        assertEquals(good, game.cells[cell]);
        assertEquals(1, game.pCount);
        // Button 5 erases and button 4 toggles memo mode. In memo mode, numbers 1 and 3 set bits 0
        // and 2, giving 0b101.
        game.tapButton(5);
        assertEquals(0, game.cells[cell]);

        game.tapButton(4);
        game.tapButton(0);
        game.tapButton(2);
        assertEquals(0b101, game.marks[cell]);
        game.tapButton(4);

        int given = 0;
        while (!game.given[given]) given++;
        int value = game.cells[given];
        game.tapCell(given);
        // Erase has no effect on a given cell.
        game.tapButton(5);
        assertEquals(value, game.cells[given]);
    }

    @Test
    public void chooseNumberFirstStyleFillsCellsAndAllowsWrongEntriesWithoutPrevent() {
        // commit writes at once, so the activity reads number-first style with prevent off when it
        // is created. A wrong entry is then kept but still counted.
        app.getSharedPreferences("SavePrefs", 0).edit().putBoolean("PLAY_STYLE", true).putBoolean("SET_PREVENT", false).commit();
        GamePlayFragment game = start(0, "00:00:00").get().playFragment;
        int cell = blank(game, -1);
        int bad = 1;
        while (!game.breaks(cell, bad)) bad++;
        game.tapButton(bad - 1);
        game.tapCell(cell);
        assertEquals(bad, game.cells[cell]);
        assertEquals(1, game.fCount);
    }

    @Test
    public void leavingSavesAndResumeRestoresCellsMarksAndTime() {
        ActivityController<CubePlayCanvas> controller = start(0, "00:00:00");
        GamePlayFragment game = controller.get().playFragment;
        int cell = blank(game, -1);
        int marked = blank(game, cell);
        int good = 1;
        while (game.breaks(cell, good)) good++;
        game.enter(cell, good);
        game.memoMode = true;
        // With memoMode on, entering 4 sets bit 1 << 3, which is saved as '8' below.
        game.enter(marked, 4);
        game.timer.cancel();
        // The timer is cancelled so seconds stays at 65, which is saved as 00:01:05.
        game.seconds = 65;
        controller.pause();

        // Field 5 is 1 for a game left unfinished, and the clear test shows it as 0. That row is
        // why the resume list below holds one entry.
        assertEquals("1", files.row("CP10001R.csv", "1")[5]);
        assertEquals("00:01:05", files.row("CP10001R.csv", "1")[2]);
        // The saved counts match one correct entry and no faults, the same pCount that the resumed
        // game reports.
        assertEquals("p1f0", files.row("CP10001H.dat", "1")[3]);
        assertEquals('8', files.row("CP10001P.dat", "1")[2].charAt(marked));
        assertEquals(1, ((ListView) QuestionListTest.open(1).findViewById(R.id.list1)).getCount());

        GamePlayFragment resumed = start(1, "00:01:05").get().playFragment;
        assertEquals(good, resumed.cells[cell]);
        assertFalse(resumed.given[cell]);
        assertEquals(8, resumed.marks[marked]);
        assertEquals(65, resumed.seconds);
        assertEquals(1, resumed.pCount);
    }

    @Test
    public void solvingOpensTheClearScreenRecordsTheResultAndOkReturnsToTheTitle() {
        ActivityController<CubePlayCanvas> controller = start(0, "00:00:00");
        CubePlayCanvas canvas = controller.get();
        GamePlayFragment game = canvas.playFragment;
        assertTrue(canvas.interstitialAd != null);
        // Solves a copy of the board, then restores the start so that every entry goes through the
        // taps as a player would make them.
        int[] start = game.cells.clone();
        assertTrue(solve(game));
        int[] solution = game.cells.clone();
        System.arraycopy(start, 0, game.cells, 0, 96);
        for (int cell = 0; cell < 96; cell++) {
            if (start[cell] != 0) continue;
            game.tapCell(cell);
            game.tapButton(solution[cell] - 1);
        }
        assertArrayEquals(solution, game.cells);
        assertTrue(game.gameCleared);
        Intent clear = shadowOf(canvas).getNextStartedActivity();
        assertEquals(ClearActivity.class.getName(), clear.getComponent().getClassName());
        // With BestTime passed as 00:00:00, this clear is flagged as a best.
        assertTrue(clear.getBooleanExtra("bestFlag", false));
        controller.pause();
        String[] result = files.row("CP10001R.csv", "1");
        assertEquals(Arrays.asList(clear.getStringExtra("playTime"), "1", "0"),
                Arrays.asList(result[3], result[4], result[5]));

        ClearActivity screen = Robolectric.buildActivity(ClearActivity.class, clear).setup().get();
        screen.findViewById(R.id.btClearOK).performClick();
        Intent title = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), title.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Each symlink in /proc/self/fd points at a file this process holds open, so this check only
     * works on Linux.
     */
    static boolean held(File file) throws IOException {
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (Files.isSymbolicLink(fd.toPath()) && fd.getCanonicalPath().equals(file.getCanonicalPath())) return true;
        }
        return false;
    }

    @Test
    public void aShortResultRowLeavesTheResultFileClosedOnPauseAndInTheList() throws IOException {
        // A result row with only two fields. Pausing and then opening the list must still leave
        // the file closed.
        files.write("CP10001R.csv", "1,x\n");
        start(0, "00:00:00").pause();
        QuestionListTest.open(1);
        assertFalse(held(app.getFileStreamPath("CP10001R.csv")));
    }
}
