/*
 * Holds the "SavePrefs" preferences, an AudioManager and a SoundPool of four streams, with four
 * clips loaded in a fixed order. playSound plays one clip by index at a volume taken from the ring
 * stream, and adsRemoved tracks a per-day ad count under AD_DATE and AD_TIMES. todayDate supplies
 * the yyyyMMdd string that adsRemoved compares.
 */
package app.play.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.dorlarel.numberplace3d.R;

public final class AppUtils {
    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public final SoundPool soundPool;
    public final AudioManager audioManager;
    public final int[] soundIds;

    public AppUtils(Context context) {
        prefs = context.getSharedPreferences("SavePrefs", Context.MODE_PRIVATE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // サウンド設定
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        } else {
            AudioAttributes audioAttributes =
                    new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setMaxStreams(4)
                    .build();
        }

        // Array index is the kind passed to playSound: 0 button2, 1 celltouch, 2 ngtrumpet, 3
        // complete.
        soundIds = new int[]{
                soundPool.load(context, R.raw.button2, 1),
                soundPool.load(context, R.raw.celltouch, 1),
                soundPool.load(context, R.raw.ngtrumpet, 1),
                soundPool.load(context, R.raw.complete, 1)
        };
    }

    // 今日の日付をYYYYMMDD形式で取得する
    public static String todayDate() {
        // 現在の時刻を取得
        Calendar calendar = Calendar.getInstance();
        // 日付フォーマットを指定
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // 日付フォーマットに従って現在の日付を表示
        return sdf.format(calendar.getTime());
    }

    // サウンドを鳴らす
    public final void playSound(int kind) {
        // Use AudioManager.STREAM_RING as stream type
        int streamType = AudioManager.STREAM_RING;

        // Volume (0 --> 1)
        int volumeIndex = audioManager.getStreamVolume(streamType);
        // Get the maximum volume index for a specific stream type.
        int maxVolumeIndex = audioManager.getStreamMaxVolume(streamType);
        // Volume (0 --> 1)
        float volume = (float) volumeIndex / (float) maxVolumeIndex;
        // Both channels get the ring volume ratio, e.g. index 5 of 7 gives about 0.714; kind
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        soundPool.play(soundIds[kind], volume, volume, 1, 0, 1f);
    }

    // 今日の広告回数(AD_TIMES)が3を超えていればtrueを返す。日付が変わっていれば回数をリセットする
    public final boolean adsRemoved() {
        // The editor kept in the field is only applied when the date changes.
        editor = prefs.edit();
        String adDate = prefs.getString("AD_DATE", "0");
        int  adTimes = prefs.getInt("AD_TIMES", 0);
        String date;
        date = todayDate();    // 今日の日付を取得　YYYYMMDDの形式
        if (adDate.equals(date)){ //同じ場合
            // Same day: true only when AD_TIMES is 4 or more; this method never increments it.
            return adTimes > 3;
        } else {
            //違う場合、ADDATEは今日、ADTIMESをリセットして、falseを返す
            editor.putString("AD_DATE", date);    // 今日の日付をセット
            editor.putInt("AD_TIMES", 0);    // 回数をリセットする
            editor.apply();
        }
        // Reached only after a reset, so a new day always starts with false.
        return false;
    }
}
