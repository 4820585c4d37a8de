// Stand-in for AndroidX's FontProvider: asks the provider that the request names, through the
// ContentResolver, for the font files that match the query.
package provider;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import app.font.FontFile;

public final class FontProvider {
    public static FontFamilyResult fetchFonts(Context context, FontRequest request) throws PackageManager.NameNotFoundException {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(request.providerAuthority, 0);
        // Only the package name is checked here; AndroidX also matches the provider's signing
        // certificates, reporting a mismatch as a result status rather than throwing.
        if (info == null || !info.packageName.equals(request.providerPackage)) {
            throw new PackageManager.NameNotFoundException("No font provider " + request.providerAuthority);
        }
        Uri uri = new Uri.Builder().scheme("content").authority(request.providerAuthority).build();
        Uri fileBase = uri.buildUpon().appendPath("file").build();
        ArrayList<FontFile> files = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{"file_id", "font_weight", "font_italic", "result_code"},
                "query = ?", new String[]{request.query}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                files.add(new FontFile(ContentUris.withAppendedId(fileBase, cursor.getLong(0)),
                        cursor.getInt(1), cursor.getInt(2) == 1, cursor.getInt(3)));
            }
        }
        return new FontFamilyResult(0, files.toArray(new FontFile[0]));
    }
}
