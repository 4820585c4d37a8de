/*
 * Shows the puzzle list for a new game (playType 0) or for resuming (playType 1), chosen by an
 * intent extra. onCreate reads SavePrefs, starts ads either directly or after the consent check,
 * and sets up the header views. It then calls loadQuestions(0), which creates any missing
 * question, progress and hint files and reads each question CSV under MyBackupAgent.backupLock.
 * From those rows it fills the ListView, the game count and the clear count. The tutorial dialog
 * is decided after loadQuestions, because that call can rewrite the TUTORIAL preference on first
 * run.
 */
package jp.dorlarel.numberplace3d;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import compat.ActivityBase;
import appcompat.AlertDialogBuilder;

import consent.ConsentHelper;

import app.play.ui.ButtonClickListener;
import app.play.ui.AppUtils;
import app.play.ui.BannerAdListener;
import app.play.ui.SettingCheckListener;
import app.play.ui.PlayItemClickListener;
import app.play.ui.NoOpClickListener;
import app.play.ui.QuestionAdapter;
import app.play.ui.RadioListener;
import app.play.ui.PlayRecord;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import adsettings.AdConfigBuilder;

import adcore.AdRequestParams;

import adrequest.RequestBuilder;

import adsclient.AdsSettingsManager;

import callbacks.ConsentCallback;

public class PlayChoose extends ActivityBase {

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public boolean soundEnabled;
    public int playType;
    public int gameCount = 0;
    public int tutorialState;
    /**
     * Holds best times in seconds for cleared puzzles. loadQuestions fills it from index 0, and
     * only the first clearCount entries are valid.
     */
    public final long[] clearTimes = new long[200];
    public long timerStart = 0;
    public long pauseTime = 0;
    public long sessionTime = 0;
    /**
     * Reset to 0 at the start of each loadQuestions call.
     */
    public int clearCount = 0;
    /**
     * Read from prefs only when playType is 0, and loadQuestions consults it only in the playType
     * 0 branch.
     */
    public boolean clearGameShow;
    public TextView clearNoText;
    public AdView adView;
    public TextView startMessageView;
    /**
     * getAndSet in initAds lets the ad setup run at most once per activity instance, however many
     * paths call it.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    public ConsentHelper consentInfo;
    public AppUtils appUtils;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_choose);
        getActionBarCompat().setHomeAsUpEnabled(true);

        prefs = getSharedPreferences("SavePrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        appUtils = new AppUtils(this);

        soundEnabled = prefs.getBoolean("SET_SOUND", true);

        adView = findViewById(R.id.adView_choose);

        // Below Lollipop, ads start without ConsentHelper. From Lollipop on, they start only if
        // canRequestAds is true when checked right after gatherConsent is called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            initAds();
        } else {
            consentInfo = ConsentHelper.getInstance(getApplicationContext());

            consentInfo.gatherConsent(this, new ConsentCallback(5, this));

            if (consentInfo.canRequestAds()) {
                initAds();
            }

            if (consentInfo.canRequestAds() && !appUtils.adsRemoved()) {
                loadBannerAd();
            }
        }

        Intent intent = getIntent();
        // Defaults to 0, the new-game list, when the extra is missing.
        playType = intent.getIntExtra("playType", 0);

        TextView tvSelect = findViewById(R.id.tvSelect);
        TextView tvShowCheck = findViewById(R.id.tvShowCheck);
        clearNoText = findViewById(R.id.tvClearNo);
        CheckBox cbClearShow = findViewById(R.id.cbClearShow);
        Button btStatistics = findViewById(R.id.btStatistics);

        // Resume mode hides the clear-count text, the clear-show toggle and the statistics button;
        // loadQuestions leaves clearCount at 0 for playType 1.
        if (playType == 0) {
            tvSelect.setText(R.string.bt_new_game);
            clearGameShow = prefs.getBoolean("CLEAR_GAME_SHOW", true);
            cbClearShow.setChecked(clearGameShow);
        } else {
            tvSelect.setText(R.string.bt_resume);
            tvShowCheck.setVisibility(View.INVISIBLE);
            cbClearShow.setVisibility(View.INVISIBLE);
            clearNoText.setVisibility(View.INVISIBLE);
            btStatistics.setVisibility(View.INVISIBLE);
        }

        // Read before loadQuestions(0), which may overwrite both the preference and this field
        // when the first question file of stage 0 is missing.
        tutorialState = prefs.getInt("TUTORIAL", 0);
        loadQuestions(0);

        // The dialog shows only for playType 0 with a state of 1 or 2, and a state of 1 is saved
        // as 2 first. For example, state 1 with playType 0 stores 2 and shows the dialog, while
        // state 2 with playType 1 shows nothing.
        if (tutorialState == 2 || (tutorialState == 1 && playType == 0)) {
            if (tutorialState == 1) {
                prefsEditor.putInt("TUTORIAL", 2);
                prefsEditor.apply();
            }

            if (playType == 0) {
                createStartMessage();
                startMessageView.setText(R.string.msg_game_start);
                // createStartMessage must run first, because the dialog uses startMessageView as
                // its title.
                AlertDialogBuilder dialog = new AlertDialogBuilder(this);
                ImageView iv = new ImageView(this);
                iv.setImageResource(R.drawable.numselect);
                iv.setAdjustViewBounds(true);
                dialog.params.customTitleView = startMessageView;
                dialog.params.message = dialog.params.context.getText(R.string.msg_number_select);
                dialog.params.view = iv;
                dialog.params.positiveButtonText = "OK";
                dialog.params.positiveButtonListener = new NoOpClickListener();
                dialog.create().show();
            }
        }

        // Listeners are attached after cbClearShow.setChecked, so loading the saved value does not
        // trigger SettingCheckListener.
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioListener(this));
        cbClearShow.setOnCheckedChangeListener(new SettingCheckListener(this, cbClearShow, 7));
        btStatistics.setOnClickListener(new ButtonClickListener(5, this));
    }

    /**
     * Rebuilds the list for a zero-based stage; file names use stage + 1. For each number up to
     * fileCount(stage), it makes sure the three files exist, then reads the CSV and keeps the rows
     * that match playType. The counters and the list are rebuilt from scratch on each call.
     */
    public final void loadQuestions(int stage) {
        TextView tvQuestionNo;

        int stageTemp = stage + 1;
        boolean csvExist;
        boolean outFileExist;
        boolean hintFileExist;
        PlayRecord record;
        clearCount = 0;
        QuestionFiles fileSetting = new QuestionFiles(this);
        tvQuestionNo = findViewById(R.id.tvQuestionNo);
        ArrayList<PlayRecord> scoreList = new ArrayList<>();

        int totalQNo = fileSetting.fileCount(stage);
        // The directory listing is taken once before the loop, and each expected name is matched
        // exactly against it.
        String[] fileLists = fileList();
        int playCount = 0;

        for (int i1 = 1; i1 <= totalQNo; i1++) {
            // Pads to four digits: i1 = 7 gives "0007", 42 gives "0042" and 100 gives "0100", so
            // with stage 0 the first file is CP10001R.csv.
            String qNo = "000";
            if (i1 >= 100) {
                qNo = "0";
            } else if (i1 >= 10) {
                qNo = "00" ;
            }
            String fileQuestion = "CP" + stageTemp + qNo + i1 + "R.csv";
            String fileOutput = "CP" + stageTemp + qNo + i1 + "P.dat";
            String fileHint = "CP" + stageTemp + qNo + i1 + "H.dat";

            csvExist = false;
            outFileExist = false;
            hintFileExist = false;
            for (String fileList : fileLists) {
                if (fileQuestion.equals(fileList)) {
                    csvExist = true;
                }
                if (fileOutput.equals(fileList)) {
                    outFileExist = true;
                }
                if (fileHint.equals(fileList)) {
                    hintFileExist = true;
                }
            }
            //ファイルの存在チェック
            if (!csvExist) {
                // The second argument starts at 1 and steps by 20 per question: i1 = 1 gives 1, i1
                // = 3 gives 41.
                fileSetting.create(0, (i1 * 20) - 19, fileQuestion);
                // Only a missing first question of stage 0 marks a first run. TUTORIAL becomes 2
                // for a new-game list, and tutorialState follows. For a resume list it becomes 1,
                // but the field keeps its old value.
                if (i1 == 1 && stage == 0) {
                    if (playType == 0) {
                        prefsEditor.putInt("TUTORIAL", 2);
                        tutorialState = 2;
                    } else {
                        prefsEditor.putInt("TUTORIAL", 1);
                    }
                    prefsEditor.apply();
                }
            }
            if (!outFileExist) {
                fileSetting.create(1, (i1 * 20) - 19, fileOutput);
            }
            if (!hintFileExist) {
                fileSetting.create(2, (i1 * 20) - 19, fileHint);
            }

            //ファイルの読み取り
            try {
                FileInputStream in;
                // Holding backupLock here keeps MyBackupAgent's backup and restore off these files
                // while they are read.
                synchronized (MyBackupAgent.backupLock) {
                    in = openFileInput(fileQuestion);
                    BufferedReader bufferReader = new BufferedReader(new InputStreamReader(in));
                    String lineBuffer;
                    try {
                        while ((lineBuffer = bufferReader.readLine()) != null) {
                            record = new PlayRecord();
                            String[] scoreValues = lineBuffer.split(",");
                            // CSV columns: 0 number, 1 label, 2 play time, 3 best time "HH:MM:SS", 4 clear
                            // count, 5 play state (1 in progress, 0 not).
                            if (playType == 1 && Integer.parseInt(scoreValues[5]) == 1) {
                                playCount++;
                            } else if (playType == 0 && scoreValues[5].equals("0")) {
                                // When clearGameShow is false, cleared rows (column 4 > 0) are not
                                // listed, but their best time still goes into clearTimes. For
                                // example, the row "3,x,00:05:10,00:04:30,2,0" adds 270 and is
                                // skipped.
                                if (clearGameShow || Integer.parseInt(scoreValues[4]) <= 0) {
                                    playCount++;
                                } else {
                                    clearTimes[clearCount] = parseTime(scoreValues[3]);
                                    clearCount++;
                                    continue;
                                }
                            } else {
                                // Rows whose play state does not match playType are skipped and
                                // count toward nothing.
                                continue;
                            }

                            record.number = scoreValues[0];
                            record.label = scoreValues[1];
                            record.time = scoreValues[2];
                            record.bestTime = scoreValues[3];
                            record.clears = scoreValues[4];
                            // Listed cleared rows are counted here, so clearCount covers both
                            // listed and hidden clears.
                            if (playType == 0) {
                                int tmpClear = Integer.parseInt(record.clears);
                                if (tmpClear > 0) {
                                    clearTimes[clearCount] = parseTime(scoreValues[3]);
                                    clearCount++;
                                }
                            }
                            scoreList.add(record);
                        }
                    } finally {
                        bufferReader.close();
                    }
                }
            } catch(Exception ex) {
                // Any exception, including a row with fewer than six columns or a count that is
                // not a number, stops reading this file only. Rows already added stay in the list,
                // and the loop moves on to the next question.
                String msg = getString(R.string.result_files_ReadError) + '\n' + ex.getMessage();
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        }

        // playCount counts only the listed rows, while clearCount counts every clear.
        String totalText = getString(R.string.total_game_number, playCount);
        String clearText = getString(R.string.total_clear_number, clearCount);
        tvQuestionNo.setText(totalText);
        clearNoText.setText(clearText);

        ListView listView = findViewById(R.id.list1);
        QuestionAdapter adapter = new QuestionAdapter(this, scoreList);

        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new PlayItemClickListener(this, stage));
    }

    /**
     * Reads fixed positions of "HH:MM:SS", so the input must be zero padded: "01:02:03" gives 3600
     * + 120 + 3 = 3723. The hour is widened to long before it is multiplied.
     */
    public static long parseTime(String input) {
        int Hour = Integer.parseInt(input.substring(0, 2));
        int Minute = Integer.parseInt(input.substring(3, 5));
        int Sec = Integer.parseInt(input.substring(6, 8));
        return ((long) Hour * 3600) + (Minute * 60) + Sec;
    }

    /**
     * Produces no zero padding: 3723 gives "1:2:3", which parseTime cannot read back. Hours have
     * no cap, so 90000 gives "25:0:0".
     */
    public static String formatTime(long startTime) {
        long Hour = startTime / 3600;
        long Minute = (startTime / 60) % 60;
        long Sec = startTime % 60;
        return Hour + ":" + Minute + ":" + Sec;
    }

    public final void createStartMessage() {
        startMessageView = new TextView(this);
        startMessageView.setTextSize(24f);
        startMessageView.setTextColor(Color.WHITE);
        startMessageView.setBackgroundColor(Color.BLUE);
        startMessageView.setPadding(20, 20, 20, 20);
        startMessageView.setGravity(Gravity.CENTER);
    }

    /** AdMob 初期化 */
    public final void initAds() {
        // 一度だけ初期化を実行
        if (adsInitialized.getAndSet(true)) {
            return;
        }

        AdsSettingsManager adsRuntime = AdsSettingsManager.getInstance();

        // 子供向けコンテンツ設定
        AdConfigBuilder configurationBuilder =
                adsRuntime
                        .config
                        .newBuilder();
        configurationBuilder.setAudienceTag(1);
        configurationBuilder.setMaxContentRating("G");

        MobileAds.setRequestConfiguration(configurationBuilder.build());

        // A banner is requested here only when AppUtils reports that ads have not been removed.
        if (!appUtils.adsRemoved()) {
            loadBannerAd();
        }
    }

    public final void loadBannerAd() {
        RequestBuilder requestBuilder = new RequestBuilder(8);
        AdRequestParams adRequest = new AdRequestParams(requestBuilder);
        adView.loadAd(adRequest);
        adView.setAdListener(new BannerAdListener(this, 1));
    }

    /**
     * 戻る ボタンのイベント
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled; it closes this screen and returns true to mark
        // the event consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each lifecycle hook checks adView for null. The ad is paused before super.onPause and
        // destroyed before super.onDestroy.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
