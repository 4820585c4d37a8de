/*
 * Runs one cube puzzle as a custom View. The constructor reads settings from SavePrefs, loads the
 * givens and, when resuming, the saved cells, marks and counts through QuestionFiles, then starts
 * a one-second Timer. Touches become tapCell or tapButton calls that lead to enter, which checks
 * numbers against PEERS; the static block builds PEERS once by folding the net into 3D. A full
 * grid with no conflicts calls cleared, which opens ClearActivity. saveCurrentPlay stops the Timer
 * and fills the text fields to be written back.
 */
package app.play.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import jp.dorlarel.numberplace3d.QuestionFiles;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import jp.dorlarel.numberplace3d.ClearActivity;
import jp.dorlarel.numberplace3d.PlayChoose;
import jp.dorlarel.numberplace3d.R;

/**
 * The cube puzzle's play view. The cube is drawn unfolded as a cross (Top above Front; Left,
 * Front, Right, Back in one row; Bottom below Front), with the buttons 1 2 3 4, Memo and Erase
 * under it. Each face is a 4 x 4 grid of 2 x 2 blocks; every row, column and block of a face holds
 * 1 to 4 once, and two cells that touch across one of the cube's edges never hold the same number.
 * Cell i is face i / 16 (Top, Left, Front, Right, Back, Bottom), row by row.
 */
public final class GamePlayFragment extends View {
    /** The net's 4 x 4 block (column, row) of each face. */
    public static final int[][] NET = {{1, 0}, {0, 1}, {1, 1}, {2, 1}, {3, 1}, {1, 2}};
    public static final String[] FACE_NAMES = {"Top", "Left", "Front", "Right", "Back", "Bottom"};
    public static final String[] BUTTONS = {"1", "2", "3", "4", "Memo", "Erase"};
    // 背景色: 白, 薄緑, 薄黄色, 薄グレー
    public static final int[] BACK_COLORS = {Color.WHITE, 0xFFD8F5D0, 0xFFFFF8C8, 0xFFE0E0E0};
    /** Each cell's peers: the cells that may not hold the same number. */
    public static final int[][] PEERS = new int[96][];
    /** Each cell's centre on the folded cube, in half cells. */
    public static final int[][] CENTRES = new int[96][];

    static {
        int[] zero = {0, 0, 0};
        // Front goes at the origin with columns along x, rows along y and the inside along z; fold
        // reaches the other five faces from it through the net.
        fold(2, zero, new int[]{1, 0, 0}, new int[]{0, 1, 0}, new int[]{0, 0, 1});
        for (int a = 0; a < 96; a++) {
            ArrayList<Integer> peers = new ArrayList<>();
            for (int b = 0; b < 96; b++) {
                // Rows and columns are counted within each face; unit holds for the same row, the
                // same column or the same 2 x 2 block.
                int ra = a % 16 / 4, ca = a % 4, rb = b % 16 / 4, cb = b % 4;
                boolean sameFace = a / 16 == b / 16;
                boolean unit = ra == rb || ca == cb || (ra / 2 == rb / 2 && ca / 2 == cb / 2);
                // Squared distance in half cells. Front's cell 43 at (7, 5, 0) and Right's cell 56
                // at (8, 5, 1) give 1 + 0 + 1 = 2, while Front's cell 42 at (5, 5, 0) gives 9 + 0
                // + 1 = 10.
                int distance = 0;
                for (int k = 0; k < 3; k++) {
                    distance += (CENTRES[a][k] - CENTRES[b][k]) * (CENTRES[a][k] - CENTRES[b][k]);
                }
                // Across an edge, touching centres are half a cell's diagonal apart.
                if (a != b && (sameFace ? unit : distance == 2)) peers.add(b);
            }
            PEERS[a] = peers.stream().mapToInt(Integer::intValue).toArray();
        }
    }

    /** a + m * u + n * v. */
    public static int[] at(int[] a, int m, int[] u, int n, int[] v) {
        return new int[]{a[0] + m * u[0] + n * v[0], a[1] + m * u[1] + n * v[1], a[2] + m * u[2] + n * v[2]};
    }

    /**
     * Places face on the cube with its corner at o, its columns along u, its rows along v and the
     * cube's inside along w, then folds its neighbours in the net about their shared edges.
     */
    public static void fold(int face, int[] o, int[] u, int[] v, int[] w) {
        // Every net neighbour is tried below, including the face just come from, so a face that is
        // already placed ends the recursion.
        if (CENTRES[face * 16] != null) return;
        for (int i = 0; i < 16; i++) {
            // The centre of row r, column c is o + (2c + 1)u + (2r + 1)v; for example, cell 5 (row
            // 1, column 1) is at o + 3u + 3v.
            CENTRES[face * 16 + i] = at(o, 2 * (i % 4) + 1, u, 2 * (i / 4) + 1, v);
        }
        int[] zero = {0, 0, 0};
        // A neighbour shares one edge. Its direction across that edge turns into the cube along w
        // or -w, and its new inside points back over this face.
        for (int next = 0; next < 6; next++) {
            int dx = NET[next][0] - NET[face][0];
            int dy = NET[next][1] - NET[face][1];
            // Right: the corner is at o + 8u, columns run along w and the inside is -u, so Right's
            // column 0 lies against Front's column 3.
            if (dx == 1 && dy == 0) fold(next, at(o, 8, u, 0, u), w, v, at(zero, -1, u, 0, u));
            // Left: the corner is at o + 8w and columns run along -w, so the left face's column 3
            // ends at this face's column 0; the inside is u.
            if (dx == -1 && dy == 0) fold(next, at(o, 8, w, 0, w), at(zero, -1, w, 0, w), v, u);
            // Below: rows start at this face's bottom edge and run along w; the inside is -v.
            if (dx == 0 && dy == 1) fold(next, at(o, 8, v, 0, v), u, w, at(zero, -1, v, 0, v));
            // Above: rows run along -w, so the upper face's row 3 meets this face's row 0; the
            // inside is v.
            if (dx == 0 && dy == -1) fold(next, at(o, 8, w, 0, w), u, at(zero, -1, w, 0, w), v);
        }
    }

    public final Context context;
    public final int playLevel;
    public final String bestTime;
    public final String playId;
    public final String resultFileName;
    public final String saveFileName;
    public final String statsFileName;
    public final AppUtils appUtils;
    public final boolean check, prevent, showTimer, playStyle, hintDraw, sideName, sound;
    public final int backColor;
    /**
     * 0 is blank, 1 to 4 a number.
     */
    public final int[] cells = new int[96];
    /**
     * Bit n marks memo number n + 1, so a value stays between 0 and 15.
     */
    public final int[] marks = new int[96];
    public final boolean[] given = new boolean[96];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * startTimer replaces it, because a cancelled Timer cannot schedule again.
     */
    public Timer timer;
    public boolean timerStarted;
    public boolean restarted;
    public boolean gameCleared;
    public boolean newBest;
    /**
     * Incremented on the Timer's thread and read on the UI thread.
     */
    public volatile long seconds;
    public int selected = -1;
    /** The number chosen in play style true; 0 erases, -1 none yet. */
    public int chosen = -1;
    public boolean memoMode;
    /**
     * pCount counts placed numbers and fCount refused or conflicting entries; statsMode is the
     * play style saved with them.
     */
    public int pCount, fCount, statsMode;
    public String playTimeText, cellData, candidateData, statsTime;

    /**
     * PlayType 0 starts puzzle PlayNum of stage PlayLevel + 1 from its givens; 1 resumes it from
     * its saved cells and the given time.
     */
    public GamePlayFragment(Context context, int playType, int playLevel, int playNum, String time, String bestTime) {
        super(context);
        this.context = context;
        this.playLevel = playLevel;
        this.bestTime = bestTime;
        playId = String.valueOf(playNum);
        // (playNum + 19) / 20 rounds up to the question file: stage index 1, puzzle 21 gives
        // CP20002. QuestionFiles.create reads the stage back from the name's third character.
        String name = String.format(Locale.US, "CP%d%04d", playLevel + 1, (playNum + 19) / 20);
        resultFileName = name + "R.csv";
        saveFileName = name + "P.dat";
        statsFileName = name + "H.dat";
        SharedPreferences prefs = context.getSharedPreferences("SavePrefs", Context.MODE_PRIVATE);
        check = prefs.getBoolean("SET_CHECK", true);
        prevent = prefs.getBoolean("SET_PREVENT", true);
        showTimer = prefs.getBoolean("SET_PLAY_TIMER", true);
        playStyle = prefs.getBoolean("PLAY_STYLE", false);
        // Hints shade cells for a chosen number, which only exists in play style true.
        hintDraw = playStyle && prefs.getBoolean("SET_HINT_DRAW", false);
        sideName = prefs.getBoolean("SET_SIDE_NAME", false);
        sound = prefs.getBoolean("SET_SOUND", true);
        // Indexes BACK_COLORS, so it must be 0 to 3.
        backColor = prefs.getInt("SET_COLOR", 0);
        appUtils = new AppUtils(context);

        QuestionFiles files = new QuestionFiles(context);
        // playNum counts from 1, because line k of the source is puzzle k.
        String puzzle = files.source(playLevel).get(playNum - 1);
        for (int i = 0; i < 96; i++) {
            cells[i] = puzzle.charAt(i) - '0';
            // given comes from the source alone; resuming overwrites cells but not given.
            given[i] = cells[i] != 0;
        }
        if (playType == 1) {
            String[] save = files.row(saveFileName, playId);
            for (int i = 0; i < 96; i++) {
                // Each cell is one digit and each mark one hex digit, the forms that
                // saveCurrentPlay writes.
                cells[i] = save[1].charAt(i) - '0';
                marks[i] = Character.digit(save[2].charAt(i), 16);
            }
            // "p<placed>f<refused or wrong>"
            String[] counts = files.row(statsFileName, playId)[3].substring(1).split("f");
            // For example, p12f3 drops its p and splits at f into 12 and 3.
            pCount = Integer.parseInt(counts[0]);
            fCount = Integer.parseInt(counts[1]);
            seconds = PlayChoose.parseTime(time);
        }
        startTimer();
    }

    public static String formatTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The clock: one tick a second. */
    public final void startTimer() {
        timer = new Timer();
        // The first tick comes after one second. postInvalidate is needed because run executes on
        // the Timer's thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                seconds++;
                postInvalidate();
            }
        }, 1000, 1000);
        timerStarted = true;
    }

    /** Stops the clock and fills in what CubePlayCanvas saves. */
    public final void saveCurrentPlay() {
        timer.cancel();
        timerStarted = false;
        playTimeText = formatTime(seconds);
        StringBuilder cellText = new StringBuilder();
        StringBuilder markText = new StringBuilder();
        for (int i = 0; i < 96; i++) {
            cellText.append(cells[i]);
            // toHexString keeps each mark (0 to 15) to one character, so candidateData stays 96
            // characters long, like cellData.
            markText.append(Integer.toHexString(marks[i]));
        }
        cellData = cellText.toString();
        candidateData = markText.toString();
        statsTime = playTimeText;
        statsMode = playStyle ? 1 : 0;
    }

    public final void refresh() {
        invalidate();
    }

    public final void sound(int kind) {
        if (sound) appUtils.playSound(kind);
    }

    /** Whether number in cell breaks a rule. */
    public final boolean breaks(int cell, int number) {
        // A cell is never its own peer, so a placed number does not conflict with itself.
        for (int peer : PEERS[cell]) {
            if (cells[peer] == number) return true;
        }
        return false;
    }

    public final boolean solved() {
        for (int i = 0; i < 96; i++) {
            if (cells[i] == 0 || breaks(i, cells[i])) return false;
        }
        return true;
    }

    /** Play style false selects the cell; true fills it with the chosen number. */
    public final void tapCell(int cell) {
        sound(1);
        // In play style true, a tap before any number is chosen (chosen -1) only plays the sound.
        if (!playStyle) {
            selected = cell;
        } else if (chosen >= 0) {
            enter(cell, chosen);
        }
        invalidate();
    }

    /** Buttons 0 to 3 are the numbers 1 to 4, 4 Memo, 5 Erase. */
    public final void tapButton(int button) {
        sound(0);
        if (button == 4) {
            memoMode = !memoMode;
        } else {
            // Erase gives 0; in play style true, later taps then erase.
            int number = button < 4 ? button + 1 : 0;
            if (playStyle) {
                chosen = number;
            } else if (selected >= 0) {
                enter(selected, number);
            }
        }
        invalidate();
    }

    /** Puts number in cell (0 erases it), or in memo mode switches its memo mark. */
    public final void enter(int cell, int number) {
        // Givens and a cleared game ignore input.
        if (given[cell] || gameCleared) return;
        if (number == 0) {
            cells[cell] = 0;
            marks[cell] = 0;
        } else if (memoMode) {
            // Memo marks only go into empty cells; XOR toggles them, so number 3 flips bit value
            // 4.
            if (cells[cell] == 0) marks[cell] ^= 1 << (number - 1);
        } else if (prevent && breaks(cell, number)) {
            fCount++;
            sound(2);
        } else {
            // Without prevent, a conflicting number is still placed, but it is counted.
            if (breaks(cell, number)) fCount++;
            cells[cell] = number;
            marks[cell] = 0;
            pCount++;
            if (solved()) cleared();
        }
    }

    public final void cleared() {
        gameCleared = true;
        timer.cancel();
        timerStarted = false;
        sound(3);
        // A missing best time, or 00:00:00 as QuestionFiles.create writes it, counts as a new
        // best.
        newBest = bestTime == null || bestTime.equals("00:00:00") || seconds < PlayChoose.parseTime(bestTime);
        Intent intent = new Intent(context, ClearActivity.class);
        intent.putExtra("playName", getResources().getStringArray(R.array.stage_names)[playLevel]);
        intent.putExtra("playNo", playId);
        intent.putExtra("playTime", formatTime(seconds));
        intent.putExtra("bestTime", bestTime);
        intent.putExtra("bestFlag", newBest);
        context.startActivity(intent);
    }

    public final float cellSize() {
        // The layout is 16 cells wide and 15 high: a timer row, 12 net rows, and the button strip
        // from 13.25 to 14.75. A 1080 x 1800 view gives a size of 67.5.
        return Math.min(getWidth() / 16f, getHeight() / 15f);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return true;
        float size = cellSize();
        int column = (int) (event.getX() / size);
        int row = (int) (event.getY() / size) - 1;
        if (event.getY() >= 13.25f * size && event.getX() < 16 * size) {
            // Six equal widths: with size 67.5 each is 180, so x 400 is button 2, the number 3.
            tapButton((int) (event.getX() / (16 * size / 6)));
        } else if (row >= 0 && row < 12 && column < 16) {
            for (int face = 0; face < 6; face++) {
                // Empty squares of the net match no face and are ignored. Column 5, row 6 is block
                // (1, 1), which is Front, so cell 32 + 8 + 1 = 41.
                if (NET[face][0] == column / 4 && NET[face][1] == row / 4) {
                    tapCell(face * 16 + row % 4 * 4 + column % 4);
                }
            }
        }
        return true;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float size = cellSize();
        canvas.drawColor(BACK_COLORS[backColor]);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT);
        if (showTimer) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(size * 0.6f);
            canvas.drawText(formatTime(seconds), 8 * size, size * 0.75f, paint);
        }
        for (int i = 0; i < 96; i++) {
            int face = i / 16;
            float x = (NET[face][0] * 4 + i % 4) * size;
            float y = (1 + NET[face][1] * 4 + i % 16 / 4) * size;
            paint.setStyle(Paint.Style.FILL);
            // The selection wins over the hint shade, which marks empty cells where the chosen
            // number breaks no rule.
            if (i == selected) {
                paint.setColor(0xFFB0D8FF);
                canvas.drawRect(x, y, x + size, y + size, paint);
            } else if (hintDraw && chosen > 0 && cells[i] == 0 && !breaks(i, chosen)) {
                paint.setColor(0xFFFFD890);
                canvas.drawRect(x, y, x + size, y + size, paint);
            }
            if (cells[i] > 0) {
                // With check on, a conflicting number shows red even when it is a given.
                paint.setColor(check && breaks(i, cells[i]) ? Color.RED : given[i] ? Color.BLACK : Color.BLUE);
                paint.setTypeface(given[i] ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                paint.setTextSize(size * 0.7f);
                canvas.drawText(String.valueOf(cells[i]), x + size / 2, y + size * 0.75f, paint);
                paint.setTypeface(Typeface.DEFAULT);
            } else {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(size * 0.3f);
                for (int n = 0; n < 4; n++) {
                    if ((marks[i] & (1 << n)) != 0) {
                        // Memo 1 goes top left, 2 top right, 3 bottom left and 4 bottom right.
                        canvas.drawText(String.valueOf(n + 1), x + size * (n % 2 == 0 ? 0.27f : 0.73f),
                                y + size * (n < 2 ? 0.4f : 0.85f), paint);
                    }
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(1);
            canvas.drawRect(x, y, x + size, y + size, paint);
        }
        for (int face = 0; face < 6; face++) {
            float x = NET[face][0] * 4 * size;
            float y = (1 + NET[face][1] * 4) * size;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(2);
            // Block lines halve each face both ways; a thicker face border follows.
            canvas.drawLine(x + 2 * size, y, x + 2 * size, y + 4 * size, paint);
            canvas.drawLine(x, y + 2 * size, x + 4 * size, y + 2 * size, paint);
            paint.setStrokeWidth(4);
            canvas.drawRect(x, y, x + 4 * size, y + 4 * size, paint);
            if (sideName) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF008000);
                paint.setTextSize(size * 0.35f);
                canvas.drawText(FACE_NAMES[face], x + 2 * size, y + 2 * size + size * 0.12f, paint);
            }
        }
        float width = 16 * size / 6;
        for (int b = 0; b < 6; b++) {
            // A button is lit for Memo in memo mode, and in play style true for the chosen number,
            // or for Erase when chosen is 0.
            boolean on = (b == 4 && memoMode) || (playStyle && b < 4 && chosen == b + 1) || (playStyle && b == 5 && chosen == 0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(on ? 0xFF3060C0 : 0xFFB8C8E8);
            canvas.drawRect(b * width + 4, 13.25f * size, (b + 1) * width - 4, 14.75f * size, paint);
            paint.setColor(on ? Color.WHITE : Color.BLACK);
            paint.setTextSize(size * 0.6f);
            canvas.drawText(BUTTONS[b], b * width + width / 2, 14.2f * size, paint);
        }
    }
}
