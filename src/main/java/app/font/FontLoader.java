/*
 * Loads a Typeface for a FontRequest, checking typefaceCache by fontContract first and, on a miss,
 * fetching from FontProvider and building the typeface with TypefaceLoader. The result is a
 * FontResult carrying either a typeface or an integer code: -1 when the provider package is not
 * found, 1 when no files come back, -2 for status 1, -3 for other statuses, negative file errors
 * or a null typeface, and a positive file error code unchanged. The static executor, lock and
 * pendingRequests are set up here, while loadFont itself reads and writes only the cache.
 */
package app.font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;

import provider.FontFamilyResult;
import provider.FontProvider;
import provider.FontRequest;
import typeface.TypefaceLoader;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    /**
     * Runs queued work on at most one thread: core size 0 with core timeout allowed lets that
     * thread end after 10000 ms idle, and the unbounded deque holds every other task.
     */
    public static final ThreadPoolExecutor executor;
    /**
     * Guards pendingRequests; FontResultCallback takes it while it reads and removes a key.
     */
    public static final Object lock;
    /**
     * Maps a String request key to an ArrayList of ResultCallback objects that FontResultCallback
     * hands one shared result to.
     */
    public static final SimpleArrayMap pendingRequests; // 待機中のリクエスト
    /**
     * Keyed by fontContract and holds at most 16 typefaces, evicting the least recently used.
     */
    public static final LruCache typefaceCache;

    static {
        FontThreadFactory factory = new FontThreadFactory();
        executor = new ThreadPoolExecutor(0,
                1,
                10000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque(),
                factory);
        executor.allowCoreThreadTimeOut(true);


        lock = new Object();
        pendingRequests = new SimpleArrayMap();
        typefaceCache = new LruCache(16);
    }

    public static FontResult loadFont(String fontContract, Context context, FontRequest request, int typefaceStyle) {
        FontFamilyResult font;

        // キャッシュ済み
        // A cache hit skips the provider fetch entirely.
        Typeface cachedTypeface = (Typeface) typefaceCache.get(fontContract);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }

        // フォントのプロバイダーから読込む
        try {
            // A missing provider package returns -1 at once, before any status or file check.
            font = FontProvider.fetchFonts(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }

        // 読込み要求のステータス保持用
        int resultCode;

        int i; // インデックス
        // font.status 0 goes on to check the files, 1 gives -2, and any other value gives -3.
        switch (font.status) {
            case 0: { // 成功読込み

                i = 0;
                FontFile[] fontFiles = font.fonts;
                if (fontFiles == null || fontFiles.length == 0) {
                    // フォントなし
                    resultCode = 1;
                }
                else {
                    resultCode = 0;
                    int length = fontFiles.length;
                    while (i < length) {
                        FontFile fontFile = fontFiles[i];
                        int errorCode = fontFile.errorCode;
                        // The scan stops at the first nonzero errorCode, e.g. codes {0, 2, -1}
                        // give 2 and {0, -5} give -3.
                        if (errorCode != 0) {
                            // 負のエラーコードは -3 にまとめる
                            resultCode = errorCode < 0 ? -3 : errorCode;
                            break;
                        }
                        ++i;
                    }
                }

            }
            break;

            case 1: {
                resultCode = -2;
            }
            break;

            default: {
                resultCode = -3;
            }
            break;
        }

        // エラーコードの検証
        if (resultCode != 0) {
            // Only code 0 reaches typeface creation.
            return new FontResult(resultCode);
        }

        // ファイル取得
        FontFile[] files = font.fonts;

        // 生成したフォントファイルからタイプフェースを作成
        // A null typeface gives -3 and is not cached, so the next call asks the provider again.
        Typeface typeface = TypefaceLoader.instance.createFromFontInfo(context, files, typefaceStyle);
        if (typeface != null) {
            // キャッシュに登録
            typefaceCache.put(fontContract, typeface);
            return new FontResult(typeface);
        }
        else {
            return new FontResult(-3);
        }

    }

}
