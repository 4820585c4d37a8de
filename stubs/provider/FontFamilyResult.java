// Stand-in for AndroidX's font fetch result: the provider's status and the font files it offers.
package provider;

import app.font.FontFile;

public final class FontFamilyResult {
    public final int status;
    public final FontFile[] fonts;

    public FontFamilyResult(int status, FontFile[] fonts) {
        this.status = status;
        this.fonts = fonts;
    }
}
