/*
 * Splash screen. It goes full screen, starts the audio and notification services and, after 3000
 * ms, runs ToMainRunnable, which is built with this activity. If there is no player, or the player
 * is not playing, the "stop_time" preference is reset to 0 before the delay starts. The applyTheme
 * override and initViews are empty, so no theme or view setup happens here.
 */
package com.teltario.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teltario.musicplayer.activity.BaseActivity;
import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.service.NotificationService;
import com.teltario.musicplayer.util.PreferencesHelper;
import com.teltario.musicplayer.util.ScreenUtil;
import com.musicplayer.stylemusic.R;

public class WelcomeActivity extends BaseActivity {

    private LinearLayout mainLayout;
    private Context activityContext;

    public String adId;
    Runnable toMainRunnable = new ToMainRunnable(this);
    /**
     * Created while the activity object is constructed, which happens on the main thread, so the
     * delayed runnable runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and the no-title feature are requested before setContentView. Requesting a
        // window feature after content is added throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        activityContext = this;

        ScreenUtil.initScreen(this);

        mainLayout = findViewById(R.id.ll_main);

        // Start audio player service
        startService(new Intent(getApplicationContext(), AudioService.class));
        // Start notification service
        startService(new Intent(getApplicationContext(), NotificationService.class));

        // The check is null first, so isPlaying is only called on an existing player.
        if(AudioService.player == null || !AudioService.player.isPlaying()){
            PreferencesHelper.getInstance(this).setValue("stop_time",0L);
        }
        handler.postDelayed(toMainRunnable, 3000);
        adId = getResources().getString(R.string.ad_welcome_inter);
        Log.d(logTag,"id "+adId);
        initViews();
    }


    @Override
    protected void onDestroy() {
        // A splash screen left before the delay ends opens nothing.
        handler.removeCallbacks(toMainRunnable);
        super.onDestroy();
    }

    @Override
    protected void applyTheme(){

    }

    private void initViews(){

    }
}
