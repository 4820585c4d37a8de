package jp.dorlarel.numberplace3d;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The question files of a stage, made from its puzzle source (asset puzzle1.txt to puzzle3.txt:
 * one line a puzzle, 96 digits, faces Top, Left, Front, Right, Back, Bottom row by row, 0 blank;
 * line k is puzzle k), and the rewrites of their rows. Question file k holds puzzles 20(k-1)+1 to
 * 20k: R.csv "n,date,play time,best time,clears,state", P.dat "n,cells,memo marks" and H.dat
 * "n,play time,play style,p<placed>f<refused or wrong>".
 */
public final class QuestionFiles {
    public final Context context;

    public QuestionFiles(Context context) {
        this.context = context;
    }

    /** The non-empty lines of a puzzle source or a question file. */
    public final List<String> lines(InputStream in) throws IOException {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty()) lines.add(line);
            }
        }
        return lines;
    }

    /** The puzzles of level (0-based stage). */
    public final List<String> source(int level) {
        try {
            return lines(context.getAssets().open("puzzle" + (level + 1) + ".txt"));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /** How many question files (20 puzzles each) level holds. */
    public final int fileCount(int level) {
        return source(level).size() / 20;
    }

    /** Writes question file name, kind 0 R.csv, 1 P.dat, 2 H.dat, from source line firstLine on. */
    public final void create(int kind, int firstLine, String name) {
        List<String> puzzles = source(name.charAt(2) - '1');
        StringBuilder text = new StringBuilder();
        for (int n = firstLine; n < firstLine + 20 && n <= puzzles.size(); n++) {
            if (kind == 0) {
                text.append(n).append(",-,00:00:00,00:00:00,0,0\n");
            } else if (kind == 1) {
                text.append(n).append(',').append(puzzles.get(n - 1)).append(',').append("0".repeat(96)).append('\n');
            } else {
                text.append(n).append(",00:00:00,0,p0f0\n");
            }
        }
        write(name, text.toString());
    }

    /** Writes a whole file. */
    public final void write(String name, String text) {
        synchronized (MyBackupAgent.backupLock) {
            try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Toast.makeText(context.getApplicationContext(),
                        context.getString(R.string.result_files_WriteError) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /** The row of id in file name, split at its commas; null when there is none. */
    public final String[] row(String name, String id) {
        synchronized (MyBackupAgent.backupLock) {
            try {
                for (String line : lines(context.openFileInput(name))) {
                    String[] columns = line.split(",");
                    if (columns[0].equals(id)) return columns;
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /** Rewrites the row of id in file name. */
    public final void rewrite(String name, String id, String row) {
        synchronized (MyBackupAgent.backupLock) {
            StringBuilder text = new StringBuilder();
            try {
                for (String line : lines(context.openFileInput(name))) {
                    text.append(line.split(",")[0].equals(id) ? row : line).append('\n');
                }
            } catch (IOException e) {
                Toast.makeText(context.getApplicationContext(),
                        context.getString(R.string.result_files_ReadError) + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            write(name, text.toString());
        }
    }

    /** Saves the cells and memo marks of puzzle id. */
    public final void saveCells(String saveFile, String id, String cells, String marks) {
        rewrite(saveFile, id, id + "," + cells + "," + marks);
    }

    /** Saves the play time, play style and counts of puzzle id. */
    public final void saveStats(String statsFile, String id, String time, int mode, String counts) {
        rewrite(statsFile, id, id + "," + time + "," + mode + "," + counts);
    }
}
