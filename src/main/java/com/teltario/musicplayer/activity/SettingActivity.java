/*
 * Settings screen with four sleep-timer options and a lock-screen checkbox, both written through
 * PreferencesHelper. A tap on an option stores an end time rather than a length, so the timer
 * keeps counting after this screen closes. Each change of the checkbox is stored and
 * NotificationService is then started.
 */
package com.teltario.musicplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teltario.musicplayer.service.NotificationService;
import com.teltario.musicplayer.util.PreferencesHelper;
import com.musicplayer.stylemusic.R;

/**
 * The sleep timer, kept in "stop_time" as the time at which AudioService stops playback (0 = off),
 * and the lock-screen player switch.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Parallel arrays: the option at index i stands for SLEEP_MINUTES[i] minutes, so both must
     * keep the same length and order.
     */
    private static final int[] SLEEP_OPTIONS = {R.id.tv_sleep_off, R.id.tv_sleep_15, R.id.tv_sleep_30, R.id.tv_sleep_60};
    private static final int[] SLEEP_MINUTES = {0, 15, 30, 60};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        for (int id : SLEEP_OPTIONS) {
            findViewById(id).setOnClickListener(this);
        }
        CheckBox lockScreen = findViewById(R.id.cb_lock_screen);
        // An unset preference reads as false, so the checkbox starts unchecked.
        lockScreen.setChecked(PreferencesHelper.getInstance(this).preferences.getBoolean("lock_screen", false));
        lockScreen.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < SLEEP_OPTIONS.length; i++) {
            if (v.getId() == SLEEP_OPTIONS[i]) {
                // Example: the 30-minute option tapped at time t stores t + 30 × 60000 = t +
                // 1800000 ms; the off option stores 0.
                long stopTime = SLEEP_MINUTES[i] == 0 ? 0 : System.currentTimeMillis() + SLEEP_MINUTES[i] * 60000L;
                PreferencesHelper.getInstance(this).setValue("stop_time", stopTime);
                // The toast reuses the tapped view's own text, so each option view must be a
                // TextView or the cast throws.
                Toast.makeText(this, getString(R.string.sleep_timer) + ": " + ((TextView) v).getText(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferencesHelper.getInstance(this).setValue("lock_screen", isChecked);
        startService(new Intent(this, NotificationService.class));
    }

    /**
     * Left empty; this screen applies no theme.
     */
    @Override
    protected void applyTheme() {
    }
}
