/*
 * Runs the puzzle play screen around a GamePlayFragment built from the launching intent's type,
 * level, number and time extras, keeps the screen on, and starts ads after consent is gathered, or
 * directly before Lollipop. onPause persists progress: it stops the timer, saves the current play,
 * rewrites this play's row of the result file under MyBackupAgent.backupLock, then saves cells and
 * stats. Once the fragment reports the game cleared, the paused flag makes every later onPause
 * skip saving. onRestart restarts the timer if needed and refreshes the fragment.
 */
package jp.dorlarel.numberplace3d;

import interstitial.Interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;

import consent.ConsentHelper;

import app.play.ui.GamePlayFragment;
import app.play.ui.InterstitialAdListener;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import adsettings.AdConfigBuilder;

import adsclient.AdsSettingsManager;

import adrequest.RequestBuilder;

import adcore.AdRequestParams;

import callbacks.ConsentCallback;

public class CubePlayCanvas extends Activity {
    public boolean paused;
    public GamePlayFragment playFragment;
    public ConsentHelper consentInfo;
    public Interstitial interstitialAd;
    /**
     * getAndSet lets only the first loadAds call per activity instance configure and request ads,
     * even if it is called more than once.
     */
    public final AtomicBoolean adsStarted = new AtomicBoolean(false);
    public boolean adRequested;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int playDiff = intent.getIntExtra("PlayType", 0);
        int playLevel = intent.getIntExtra("PlayLevel", 0);
        int playNum = intent.getIntExtra("PlayNum", 0);
        String playTime = intent.getStringExtra("Time");
        String bestTime = intent.getStringExtra("BestTime");
        playFragment = new GamePlayFragment(
                CubePlayCanvas.this,
                playDiff,
                playLevel,
                playNum,
                playTime,
                bestTime);
        setContentView(playFragment);

        // 画面を点灯したままにする
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            consentInfo = ConsentHelper.getInstance(getApplicationContext());
            consentInfo.gatherConsent(this, new ConsentCallback(2, this));
            if (consentInfo.canRequestAds()) {
                loadAds();
            }
        }
        else {
            loadAds();
        }
    }

    public final void loadAds() {
        if (adsStarted.getAndSet(true)) return;
        AdConfigBuilder builder = AdsSettingsManager.getInstance().config.newBuilder();
        builder.setAudienceTag(1);
        builder.setMaxContentRating("G");
        MobileAds.setRequestConfiguration(builder.build());

        // A second guard: no interstitial is requested once one has been requested or while
        // interstitialAd is set.
        if (!adRequested && interstitialAd == null) {
            adRequested = true;
            // Interstitial ad request (front)
            RequestBuilder adRequest = new RequestBuilder(8);
            String unitId = "ca-app-pub-0000000000000000/0000000000";
            Interstitial.load(this, unitId, new AdRequestParams(adRequest),
                new InterstitialAdListener(this));
        }
    }

    @Override
    public final void onRestart() {
        // Starts the timer only when the fragment reports it is not running, then marks the play
        // as restarted and redraws it before the default handling.
        if (!playFragment.timerStarted)
            playFragment.startTimer();
        playFragment.restarted = true;
        playFragment.refresh();
        super.onRestart();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onPause() {
        //Activityを抜ける際に呼ばれる
        if (!paused) {
            playFragment.timer.cancel();
            playFragment.saveCurrentPlay();       // Save current playing
            // Save the Result
            boolean cleared = playFragment.gameCleared;
            String resultFile = playFragment.resultFileName;
            String saveFile = playFragment.saveFileName;
            Context context = playFragment.context;
            QuestionFiles fileHelper = new QuestionFiles(context);
            String playId = playFragment.playId;
            boolean newBest = playFragment.newBest;
            String playTime = playFragment.playTimeText;
            try {
                // Holding MyBackupAgent.backupLock keeps this read, rewrite and write of the result
                // file from interleaving with other holders of the lock.
                synchronized (MyBackupAgent.backupLock) {
                    FileInputStream stream = context.openFileInput(resultFile);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    StringBuilder builder = new StringBuilder();
                    try {
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            String[] columns = line.split(",");
                            // Rewrite the row of the current play: id, date, time, best time, clear count, state
                            if (columns[0].equals(playId)) {
                                String best = columns[3];
                                String count;
                                String state;
                                if (cleared) {
                                    // A non-numeric count or a row with fewer than five columns
                                    // throws, which the catch below turns into a toast, and the
                                    // file is then left unwritten.
                                    count = String.valueOf(Integer.parseInt(columns[4]) + 1);
                                    if (newBest) {
                                        best = playTime;
                                    }
                                    state = ",0";
                                } else {
                                    count = columns[4];
                                    state = ",1";
                                }
                                builder.append(playId);
                                builder.append(",");
                                // The date column is today in the device's numeric date format
                                // including the year.
                                builder.append(DateUtils.formatDateTime(fileHelper.context, System.currentTimeMillis(),
                                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE));
                                builder.append(",");
                                builder.append(playTime);
                                builder.append(",");
                                builder.append(best);
                                builder.append(",");
                                builder.append(count);
                                // Replacing line with the state lets the shared append below
                                // finish both rebuilt and copied rows.
                                line = state;
                            }
                            builder.append(line);
                            builder.append("\n");
                        }
                    } finally {
                        // Closing in finally releases the file even when a row fails to parse.
                        reader.close();
                    }
                    fileHelper.write(resultFile, builder.toString());
                }
            } catch (Exception e) {
                Toast.makeText(fileHelper.context.getApplicationContext(),
                        fileHelper.context.getResources().getString(R.string.result_files_WriteError) + "\n" + e.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
            // Cells and stats are saved outside the lock, whether or not the result file was
            // rewritten; stats carry the counts as "p<pCount>f<fCount>", for example p3f1.
            fileHelper.saveCells(saveFile, playFragment.playId, playFragment.cellData, playFragment.candidateData);
            fileHelper.saveStats(playFragment.statsFileName, playFragment.playId, playFragment.statsTime, playFragment.statsMode,
                    "p" + playFragment.pCount + "f" + playFragment.fCount);
        }  // !paused
        // Set after the saves, so the pause that follows clearing still saves once.
        if (playFragment.gameCleared)  {
            paused = true;
        }
        super.onPause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns to an existing MainActivity, which finishes this screen as one above it, and
        // still passes the key on.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent(CubePlayCanvas.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
