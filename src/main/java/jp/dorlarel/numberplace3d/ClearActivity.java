/*
 * Shows the result screen after a puzzle is cleared, filling its text views from the launching
 * intent's extras. Each creation increments the "CL_TIMES" counter in the "SavePrefs" preferences
 * and may ask for an in-app review: type 0 once the count passes 4 while "REVIEW_DATE" is still
 * "0", and type 1 when a date is stored, the count passes 5 and at least 29 days have elapsed.
 * requestReview hands the review task, real or already failed, to a ReviewCompleteListener; the
 * back key returns to MainActivity.
 */
package jp.dorlarel.numberplace3d;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import task.PendingResult;

import reviewcore.ReviewException;
import reviewcore.ReviewRequestCall;

import compat.ActivityBase;
import compat.Logger;

import binding.ServiceBinder;

import app.play.ui.ButtonClickListener;
import app.play.ui.AppUtils;
import app.play.ui.ReviewCompleteListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import review.ReviewManager;
import review.ReviewManagerImpl;

import tasksource.TaskSource;

public class ClearActivity extends ActivityBase {
    public String playName, playTime, bestTime, playNo;
    public boolean bestFlag;
    public AppUtils appUtils;
    public SharedPreferences.Editor editor;
    public static final int DEFAULT_VALUE = 0;
    public ReviewManager reviewManager;
    public TextView updateText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear);
        Intent intent = getIntent();
        playName = intent.getStringExtra("playName");
        playNo = intent.getStringExtra("playNo");
        playTime = intent.getStringExtra("playTime");
        bestTime = intent.getStringExtra("bestTime");
        bestFlag = intent.getBooleanExtra("bestFlag", false);
        TextView congratulation,Level, playname, time, timeAward, timeBest, highScore;
        updateText = findViewById(R.id.tvUpdate);

        appUtils = new AppUtils(ClearActivity.this);
        // getting preferences
        SharedPreferences appData = ClearActivity.this.getSharedPreferences("SavePrefs", MODE_PRIVATE);
        this.editor = appData.edit();
        int timesCleared = appData.getInt("CL_TIMES", DEFAULT_VALUE);
        String revCheck = appData.getString("REVIEW_DATE", "0");
        // The increment is stored before the review check, so a stored 4 becomes 5 and this clear
        // already meets the first condition.
        timesCleared = timesCleared + 1;
        editor.putInt("CL_TIMES", timesCleared);
        editor.apply();

        // While the stored date stays "0", every clear from the fifth on takes this branch, so the
        // else branch is reached only when a date is stored.
        if((timesCleared > 4) && Objects.equals(revCheck, "0")) requestReview(0);
        else if (timesCleared > 5) {
            String today = AppUtils.todayDate();
            Date revDate = null;
            Date todDate = null;
            // Both the stored date and AppUtils.todayDate() are parsed with this pattern, so both
            // must be eight-digit year-month-day strings for the parse to succeed.
            SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            try {
                revDate = sdFormat.parse(revCheck);
                todDate = sdFormat.parse(today);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Date difference failed", Toast.LENGTH_LONG).show();
            }
            // Whole days come from truncating division of the millisecond gap by 86,400,000: dates
            // 30 days apart give 30 and request a review, while 28 days apart give 28 and do
            // nothing.
            int daysDiff = (int)((todDate.getTime() - revDate.getTime()) / (1000 * 60 * 60 * 24));
            if (daysDiff >= 29) requestReview(1);
        }

        updateText.setText("");
        congratulation = findViewById(R.id.textView);
        Level = findViewById(R.id.tvLevel);
        playname = findViewById(R.id.tvPlayNo);
        time = findViewById(R.id.tvTime);
        timeAward = findViewById(R.id.tvPlayTime);
        timeBest = findViewById(R.id.tvbestTime);
        highScore = findViewById(R.id.tvBest);
        congratulation.setText(R.string.msg_congratulation);
        Level.setText(playName);
        time.setText(R.string.msg_Time);
        timeBest.setText(R.string.msg_besttime);
        playname.setText("No " + playNo);
        timeAward.setText(playTime);
        // A new best shows this play's time as the best and adds the update message; otherwise the
        // best time from the intent is shown and the message stays empty.
        if (bestFlag) {
            highScore.setText(playTime);
            updateText.setText(R.string.msg_update_besttime);
        }
        else {
            highScore.setText(bestTime);
        }
        Button btToTitle = (Button) findViewById(R.id.btClearOK);
        btToTitle.setVisibility(View.VISIBLE);
        btToTitle.setOnClickListener(new ButtonClickListener(4, this));
    }

    /**
     * Requests an in-app review of the app.
     * Works only with the official Play Store app installed.
     * @param type - Identifier of the type of review. (0 = first review.)
     */
    public final void requestReview(final int type) {
        Context context = getApplicationContext();
        // Uses the activity itself only when no application context is available.
        if (context == null) context = ClearActivity.this;
        reviewManager = new ReviewManager(new ReviewManagerImpl(context));
        ReviewManagerImpl manager = reviewManager.impl;
        Logger log = ReviewManagerImpl.LOG;
        log.info("requestInAppReview (%s)", new Object[]{manager.packageName});
        ServiceBinder binder = manager.binder;

        final PendingResult reviewTask;
        // Without a binder no request is sent; instead a task already failed with a
        // ReviewException is created, so the same completion listener still runs.
        if (binder == null) {
            log.error("Play Store app is either not installed or not the official version");
            ReviewException error = new ReviewException(-1, 1);
            reviewTask = new PendingResult(6);
            reviewTask.setFailure(error);
        } else {
            TaskSource source = new TaskSource();
            // The call is posted to the binder with the TaskSource, whose task is the one the
            // listener below is attached to.
            binder.post(new ReviewRequestCall(manager, source, source, 3), source);
            reviewTask = source.task;
        }
        reviewTask.addCompleteListener(new ReviewCompleteListener(ClearActivity.this, type, 0));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and finishes the
        // activities above it; the key is still passed on to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent intent = new Intent(ClearActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }
}
