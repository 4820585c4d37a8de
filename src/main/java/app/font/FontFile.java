package app.font;

import android.net.Uri;

/**
 * One font file that the provider offers: where to read it, its weight and slant, and the
 * provider's error code for it (0 when usable).
 */
public final class FontFile {
    public final Uri uri;
    public final int weight;
    public final boolean italic;
    public final int errorCode;

    public FontFile(Uri uri, int weight, boolean italic, int errorCode) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
        this.errorCode = errorCode;
    }
}
