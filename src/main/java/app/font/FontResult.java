package app.font;

import android.graphics.Typeface;

/**
 * A font load's result: the typeface, or a code (0 when a typeface is held).
 */
public final class FontResult {
    public final Typeface typeface;
    public final int code;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.code = 0;
    }

    public FontResult(int code) {
        this.typeface = null;
        this.code = code;
    }
}
