// Stand-in for AndroidX's TypefaceCompat: makes a Typeface from the provider's font file that best
// fits the style, over the framework's Typeface.
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.font.FontFile;

public final class TypefaceLoader {
    public static final TypefaceLoader instance = new TypefaceLoader();

    public Typeface createFromFontInfo(Context context, FontFile[] files, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontFile best = files[0];
        for (FontFile file : files) {
            // A wrong slant costs 1000 here, outranking any weight gap; AndroidX scores twice the
            // weight gap plus one for a wrong slant.
            int score = Math.abs(file.weight - weight) + (file.italic == italic ? 0 : 1000);
            if (score < Math.abs(best.weight - weight) + (best.italic == italic ? 0 : 1000)) best = file;
        }
        File copy = new File(context.getCacheDir(), "font" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(best.uri);
             OutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
            out.close();
            return Typeface.createFromFile(copy);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            copy.delete();
        }
    }
}
