// Stand-in for a device's downloadable-font provider app: serves the font files in assets/fonts,
// one file a font name ("fonts/<query>.ttf").
package provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class StandInFontProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    public String[] fonts() throws IOException {
        return getContext().getAssets().list("fonts");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"file_id", "font_weight", "font_italic", "result_code"});
        try {
            int id = Arrays.asList(fonts()).indexOf(args[0] + ".ttf");
            // Each match is reported as weight 400, upright, result code 0, whatever the file
            // itself holds, where a real provider reports each file's own style.
            if (id >= 0) cursor.addRow(new Object[]{id, 400, 0, 0});
        } catch (IOException e) {
            return null;
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getCacheDir(), "provided.ttf");
        try (InputStream in = getContext().getAssets().open("fonts/" + fonts()[(int) ContentUris.parseId(uri)]);
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (IOException | IndexOutOfBoundsException e) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "font/ttf";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
