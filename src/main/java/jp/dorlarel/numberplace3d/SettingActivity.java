/*
 * Shows the settings screen. onCreate loads the SavePrefs values into check boxes and a
 * four-button color group, then attaches listeners that share one SharedPreferences.Editor to
 * write changes back. On Lollipop and later, a privacy button is shown when ConsentHelper reports
 * the privacy status as REQUIRED. The action bar home item closes the screen.
 */
package jp.dorlarel.numberplace3d;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;


import compat.ActivityBase;

import consent.ConsentHelper;

import app.play.ui.ButtonClickListener;
import app.play.ui.SettingCheckListener;
import app.play.ui.BackColorListener;

import privacy.PrivacyStatus;

public class SettingActivity extends ActivityBase {

    public CheckBox checkOption;
    public CheckBox soundCheckBox;
    public CheckBox timeCheckBox;
    public CheckBox preventCheckBox;
    public CheckBox changeCheckBox;
    public CheckBox hintCheckBox;
    public CheckBox sideNameCheckBox;
    public ConsentHelper consentInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        getActionBarCompat().setHomeAsUpEnabled(true);

        SharedPreferences prefs = getSharedPreferences("SavePrefs", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        RadioGroup radioGroup = findViewById(R.id.radioGroup);

        // Below Lollipop, consentInfo stays null and the privacy controls keep their layout
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            consentInfo = ConsentHelper.getInstance(getApplicationContext());
            boolean isShow = consentInfo.information.privacyStatus() == PrivacyStatus.REQUIRED;
            TextView privacyText = findViewById(R.id.privacy_button);
            Button btPrivacy = findViewById(R.id.btPrivacy);

            if (isShow) {
                privacyText.setVisibility(View.VISIBLE);
                btPrivacy.setVisibility(View.VISIBLE);
                btPrivacy.setOnClickListener(new ButtonClickListener(6, this));
            }
        }

        // Defaults are true for check, sound, timer and prevent, false for style, hint and side
        // name, and 0 for the color.
        boolean isCheck = prefs.getBoolean("SET_CHECK", true);
        boolean isSound = prefs.getBoolean("SET_SOUND", true);
        boolean isTime = prefs.getBoolean("SET_PLAY_TIMER", true);
        boolean isPre = prefs.getBoolean("SET_PREVENT", true);
        boolean isStyle = prefs.getBoolean("PLAY_STYLE", false);
        // With PLAY_STYLE off, SET_HINT_DRAW is forced to false before it is read. apply updates
        // the in-memory preferences at once, so the read below sees false and the hint box starts
        // unchecked.
        if (!isStyle) {
            prefsEditor.putBoolean("SET_HINT_DRAW", false);
            prefsEditor.apply();
        }
        boolean isHint = prefs.getBoolean("SET_HINT_DRAW", false);
        boolean isSide = prefs.getBoolean("SET_SIDE_NAME", false);
        int digiColor = prefs.getInt("SET_COLOR", 0);

        checkOption = findViewById(R.id.cbCheck);
        soundCheckBox = findViewById(R.id.cbSound);
        timeCheckBox = findViewById(R.id.cbTime);
        preventCheckBox = findViewById(R.id.cbPrevent);
        changeCheckBox = findViewById(R.id.cbChange);
        hintCheckBox = findViewById(R.id.cbHint);
        sideNameCheckBox = findViewById(R.id.cbSideName);
        RadioButton rbWhite = findViewById(R.id.rbWhite);
        RadioButton rbLGreen = findViewById(R.id.rbLGreen);
        RadioButton rbLYellow = findViewById(R.id.rbLY);
        RadioButton rbLGray = findViewById(R.id.rbLGray);

        checkOption.setChecked(isCheck);
        soundCheckBox.setChecked(isSound);
        timeCheckBox.setChecked(isTime);
        preventCheckBox.setChecked(isPre);

        // The hint box is made visible only when PLAY_STYLE is on; otherwise its layout visibility
        // is kept.
        if (isStyle) {
            changeCheckBox.setChecked(true);
            hintCheckBox.setVisibility(View.VISIBLE);
        } else changeCheckBox.setChecked(false);
        hintCheckBox.setChecked(isHint);
        sideNameCheckBox.setChecked(isSide);

        // Maps SET_COLOR values 0 to 3 onto the four radio buttons. Any other value leaves no
        // button checked by this code.
        if (digiColor == 0) {
            rbWhite.setChecked(true);
        } else if (digiColor == 1) {
            rbLGreen.setChecked(true);
        } else if (digiColor == 2) {
            rbLYellow.setChecked(true);
        } else if (digiColor == 3) {
            rbLGray.setChecked(true);
        }

        // Listeners are attached after every setChecked call, because check boxes and RadioGroup
        // fire their change listeners on programmatic changes too. Attaching them earlier would
        // write the loaded values straight back through the editor.
        checkOption.setOnCheckedChangeListener(new SettingCheckListener(this, prefsEditor, 0));
        soundCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, prefsEditor, 1));
        timeCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, prefsEditor, 2));
        preventCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, prefsEditor, 3));
        changeCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, prefsEditor, 4));
        hintCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, prefsEditor, 5));
        sideNameCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, prefsEditor, 6));
        radioGroup.setOnCheckedChangeListener(new BackColorListener(this, prefsEditor));
    }

    /**
     * 戻る ボタンのイベント
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the action bar home item is handled; it finishes the activity and returns true to
        // mark the event consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
