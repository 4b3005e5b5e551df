/*
 * Player screen that mirrors the static state of AudioService. onCreate reads the current track
 * from AudioService.audioList and currentIndex and uses it to fill the seek bar, title, favorite
 * icon and cover. It also sets the play view running or paused to match the player. Progress
 * updates and lyric loading run on their own threads. The handlers, runnables and listeners are
 * each built with this activity. Button taps call the service first and then update the play view.
 * Favorite changes are written through the greenDAO session, and lyrics come from the track's lrc
 * path or a title-named file on external storage.
 */
package com.teltario.musicplayer.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.teltario.musicplayer.MainActivity;
import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.util.MusicUtils;
import com.teltario.musicplayer.util.PreferencesHelper;
import com.teltario.musicplayer.util.ThemeUtil;
import com.teltario.musicplayer.view.LrcView;
import com.teltario.musicplayer.view.NowPlayPopWindow;
import com.teltario.musicplayer.view.VedioPlayView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.musicplayer.stylemusic.R;
import com.almerix.filechoose.dialog.FileChooseDialog;
import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.DaoSession;

import java.io.File;
import java.util.HashMap;

public class ActivityAudioPlay extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances; set in onCreate and cleared in onDestroy.
     */
    static boolean isActive = true;
    Context activity;
    VedioPlayView playView;
    LrcView lrcView;
    SimpleDraweeView coverView;
    ImageView prevButton,playModeButton,playListButton,backButton,chooseLrcButton,favoriteButton,nextButton;
    private LinearLayout lrcNoticeLayout;
    ImageView playButton;
    SeekBar seekBar;
    TextView titleText,seekStartText,seekEndText;
    DaoSession daoSession;
    AudioInfo currentSong;
    private Thread lrcLoadThread;
    private float startX = 0, startY = 0;
    /**
     * Set in onStart; onStop subtracts it from the current time to get the visible time in whole
     * seconds.
     */
    private long startTime;
    // Now playing popup window
    NowPlayPopWindow playListPopup;
    Bitmap coverBitmap;
    private int defaultTextSize = 46;
    /**
     * Static, so it holds the handler of the most recently created instance. Each onCreate
     * replaces it and also hands it to the play view.
     */
    public static Handler uiHandler;
    /**
     * Run on a new thread from onCreate, and only when a current track exists.
     */
    Runnable progressRunnable = new ProgressUpdater(this);

    private View.OnClickListener clickListener = new ActivityClickListener(this);

    AdapterView.OnItemClickListener playListItemListener = new PlayListItemClickListener(this);

    /**
     * Built during construction on the main thread, so the messages it handles are processed on
     * the UI thread.
     */
    Handler progressHandler = new ProgressHandler(this);
    Runnable lrcRunnable = new LrcRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Translucent status bars exist only from KitKat on, so older versions skip the flag.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        activity = this;
        isActive = true;
        // Comes from the application's static field, which is filled in the application's onCreate
        // before any activity starts.
        daoSession = AsusMusicPlayerApplication.getDaoSession();

        playView = findViewById(R.id.mpv);
        playView.setOnClickListener(this);
        prevButton = findViewById(R.id.btn_prev);
        prevButton.setOnClickListener(this);
        playButton = findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        favoriteButton = findViewById(R.id.iv_favorite);
        favoriteButton.setOnClickListener(this);
        playModeButton = findViewById(R.id.btn_play_mode);
        playModeButton.setOnClickListener(this);
        playListButton = findViewById(R.id.btn_play_list);
        playListButton.setOnClickListener(this);
        titleText = findViewById(R.id.tv_play_title);
        seekBar = findViewById(R.id.play_seekbar);
        seekStartText = findViewById(R.id.tv_seekbar_start);
        seekEndText = findViewById(R.id.tv_seekbar_end);
        lrcView = findViewById(R.id.lrc);
        lrcView.setOnClickListener(this);
        chooseLrcButton = findViewById(R.id.iv_choose_lrc);
        chooseLrcButton.setOnClickListener(this);

        lrcNoticeLayout = findViewById(R.id.ll_to_lrc_notice);

        coverView = findViewById(R.id.frcso_main);

        // The lyric notice stays visible until the user first taps the play view or the lyric
        // view; both taps store false under this key.
        boolean isFirstPlay = PreferencesHelper.getInstance(getApplicationContext()).preferences.getBoolean("isFirstPlay", true);
        if(!isFirstPlay){
            lrcNoticeLayout.setVisibility(View.GONE);
        }

        // Set listener for seekbar change event
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        uiHandler = new UiHandler(this);
        playView.setUiHandler(uiHandler);

        // A playMode other than 1, 2 or 3 leaves the button image the layout set.
        if(AudioService.playMode == 1){
            playModeButton.setImageResource(R.drawable.icon_liebiao);
        } else if(AudioService.playMode == 2){
            playModeButton.setImageResource(R.drawable.icon_danqu);
        } else if(AudioService.playMode == 3){
            playModeButton.setImageResource(R.drawable.icon_suiji);
        }

        // With no list, an empty list or an index past the end, currentSong stays null. Nothing is
        // filled in, no progress thread starts, and bindLrc returns at once.
        if(AudioService.audioList != null && !AudioService.audioList.isEmpty() && AudioService.currentIndex < AudioService.audioList.size()){
            currentSong = AudioService.audioList.get(AudioService.currentIndex);
            // The duration string must parse as an int. Its unit must match player.getCurrentPosition(),
            // because both feed the seek bar.
            int duration = Integer.parseInt(currentSong.getDuration());
            seekBar.setMax(duration);
            if(AudioService.player != null){
                seekBar.setProgress(AudioService.player.getCurrentPosition());
            }
            titleText.setText(currentSong.getTitle());
            if(AudioService.player != null){
                seekStartText.setText(MusicUtils.formatTime(AudioService.player.getCurrentPosition()));
            }
            seekEndText.setText(MusicUtils.formatTime(duration));

            // Only the exact string "1" counts as favorite; "0", null or anything else shows the
            // empty icon.
            if("1".equals(currentSong.getFavorite())){
                favoriteButton.setImageResource(R.drawable.icon_favorite);
            } else {
                favoriteButton.setImageResource(R.drawable.icon_favorite_no);
            }

            if(AudioService.player != null && AudioService.player.isPlaying()){
                playButton.setImageResource(R.drawable.icon_play_pause);

                playView.isInited = false;
                if("SrcFromSysDb".equals(currentSong.getSrcFrom())) {
                    // Load the cover bitmap of current song
                    Bitmap mCurrentCoverBitmap = null;
                    // Without both ids, setCover gets null. Ids that are present but not numeric
                    // make parseLong throw.
                    if(currentSong.getMediaId() != null && currentSong.getAlbumId() != null) {
                        mCurrentCoverBitmap = MusicUtils.getCoverBitmap(activity
                                , Long.parseLong(currentSong.getMediaId())
                                , Long.parseLong(currentSong.getAlbumId())
                                , false, false);
                    }

                    playView.setCover(mCurrentCoverBitmap);
                } else {
                    String coverPath = currentSong.getCoverPath();
                    playView.setCover(coverPath);
                }
                playView.play();
            } else {
                playView.isInited = false;
                if("SrcFromSysDb".equals(currentSong.getSrcFrom())) {
                    // Load the cover bitmap of current song
                    Bitmap mCurrentCoverBitmap = null;
                    if(currentSong.getMediaId() != null && currentSong.getAlbumId() != null) {
                        mCurrentCoverBitmap = MusicUtils.getCoverBitmap(activity
                                , Long.parseLong(currentSong.getMediaId())
                                , Long.parseLong(currentSong.getAlbumId())
                                , false, false);
                    }
                    playView.setCover(mCurrentCoverBitmap);
                } else {
                    String coverPath = currentSong.getCoverPath();
                    playView.setCover(coverPath);
                }
                playButton.setImageResource(R.drawable.icon_play);
                playView.pause();
            }

            // Started once per onCreate, on a plain thread rather than through progressHandler.
            new Thread(progressRunnable).start();
        }
        bindLrc(currentSong);

        // Started whether or not a current track was found.
        lrcLoadThread = new Thread(new LrcLoadRunnable(this));
        lrcLoadThread.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        long endTime = System.currentTimeMillis();
        // Integer division truncates, e.g. 2500 ms gives 2.
        long duration = (endTime - startTime) / 1000;
        HashMap<String,String> map = new HashMap<>();
        map.put("duration", duration + "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_favorite:
                if(currentSong == null){
                    break;
                }
                // Flips the flag between "1" and "0" and writes the whole record back through the
                // DAO. A null flag counts as not favorite and becomes "1".
                if("1".equals(currentSong.getFavorite())){
                    favoriteButton.setImageResource(R.drawable.icon_favorite_no);
                    currentSong.setFavorite("0");
                    daoSession.getAudioInfoDao().update(currentSong);
                } else {
                    favoriteButton.setImageResource(R.drawable.icon_favorite);
                    currentSong.setFavorite("1");
                    daoSession.getAudioInfoDao().update(currentSong);
                }
                break;

            // Tapping the cover view swaps it for the lyric view and its chooser button; tapping
            // the lyrics, below, swaps back. Either tap hides the notice for good.
            case R.id.mpv:
                playView.setVisibility(View.GONE);
                lrcView.setVisibility(View.VISIBLE);
                chooseLrcButton.setVisibility(View.VISIBLE);
                PreferencesHelper.getInstance(getApplicationContext()).setValue("isFirstPlay", false);
                lrcNoticeLayout.setVisibility(View.GONE);
                break;

            case R.id.lrc:
                lrcView.setVisibility(View.GONE);
                chooseLrcButton.setVisibility(View.GONE);
                playView.setVisibility(View.VISIBLE);
                PreferencesHelper.getInstance(getApplicationContext()).setValue("isFirstPlay", false);
                lrcNoticeLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_choose_lrc:
                if(currentSong != null){
                    chooseLrcFile(currentSong);
                }
                break;

            case R.id.btn_play_mode:
                // Cycles 1 → 2 → 3 → 1 by writing straight to the static AudioService.playMode, so
                // every screen sees the new mode. A mode outside 1 to 3 is left as it is.
                if(AudioService.playMode == 1){
                    AudioService.playMode = 2;
                    playModeButton.setImageResource(R.drawable.icon_danqu);
                } else if(AudioService.playMode == 2){
                    AudioService.playMode = 3;
                    playModeButton.setImageResource(R.drawable.icon_suiji);
                } else if(AudioService.playMode == 3){
                    AudioService.playMode = 1;
                    playModeButton.setImageResource(R.drawable.icon_liebiao);
                }
                break;

            case R.id.btn_prev:
                // The service is told first and the play view animates afterwards; an empty or
                // null list makes the button do nothing.
                if(AudioService.audioList != null && !AudioService.audioList.isEmpty()){
                    AudioService.playPrevious(activity);
                    playView.prev();
                }
                break;

            case R.id.btn_play:
                if(AudioService.audioList != null && !AudioService.audioList.isEmpty()){
                    // Until the static MainActivity.playStarted is set, a press starts the track
                    // at index 0. After that, each press toggles between play and pause.
                    if(!MainActivity.playStarted){
                        MainActivity.playStarted=true;
                        AudioService.play(activity, 0);
                    } else {
                        AudioService.playOrPause(activity);
                    }

                    // The play view toggles on its own isPlay state, not on the player's state.
                    if(playView.isPlay()){
                        playView.pause();
                    } else {
                        playView.play();
                    }
                }
                break;

            case R.id.btn_next:
                if(AudioService.audioList != null && !AudioService.audioList.isEmpty()){
                    AudioService.playNext(activity);
                    playView.next();
                }
                break;

            case R.id.btn_play_list:
                // A new popup is built on every tap and shown at the bottom center of the window,
                // anchored through the play mode button.
                playListPopup = new NowPlayPopWindow(this, AudioService.audioList, playListItemListener);
                playListPopup.showAtLocation((View) findViewById(R.id.btn_play_mode), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            default:
                break;
        }
    }


    private void chooseLrcFile(final AudioInfo data){
        // The dialog is shown before the listener is attached. LrcFileChosenListener receives the
        // track the dialog was opened for.
        FileChooseDialog fileDialog = new FileChooseDialog(activity, false);
        fileDialog.show();
        fileDialog.setOnFileChosenListener(new LrcFileChosenListener(this, data));
    }


    @Override
    protected void applyTheme() {
        // An empty theme name, or one matching no branch, keeps the seek bar drawables from the
        // layout.
        String themeName = ThemeUtil.getInstance(activity).getThemeName();
        if(!TextUtils.isEmpty(themeName)){
            if(themeName.equals("themeDefault")){
                seekBar.setThumb(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.icon_seekbar_default));
                seekBar.setProgressDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.seekbar_horizontal));
            } else if (themeName.equals("themeBlue")){
                seekBar.setThumb(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.icon_seekbar_blue));
                seekBar.setProgressDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.seekbar_horizontal_blue));
            } else if (themeName.equals("themeGreen")){
                seekBar.setThumb(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.icon_seekbar_green));
                seekBar.setProgressDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.seekbar_horizontal_green));
            } else if (themeName.equals("themeOrange")){
                seekBar.setThumb(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.icon_seekbar_orange));
                seekBar.setProgressDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.seekbar_horizontal_orange));
            } else if (themeName.equals("themeRed")) {
                seekBar.setThumb(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.icon_seekbar_red));
                seekBar.setProgressDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.seekbar_horizontal_red));
            } else if (themeName.equals("themeDarkblue")) {
                seekBar.setThumb(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.icon_seekbar_darkblue));
                seekBar.setProgressDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.seekbar_horizontal_darkblue));
            }
        }
    }

    void bindLrc(AudioInfo audioInfo) {
        if(audioInfo == null){
            return;
        }
        String filename = audioInfo.getLrcPath();
        // When no lrc path is stored, the lyrics directory is created if missing and a title-based
        // path is used. For example, the title "Song" gives <external
        // storage>/musicplayer/lrc/Song.lrc. An empty but non-null path is passed on unchanged.
        if(filename == null){
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/musicplayer/lrc/");
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            filename = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/musicplayer/lrc/" + audioInfo.getTitle() + ".lrc";
        }
        Log.i(logTag, "Bind " + filename);

        lrcView.readLrc(filename);
        lrcView.setTextSize();
        lrcView.setOffsetY(350);
    }

    @Override
    protected void onDestroy() {
        ActivityAudioPlay.isActive = false;

        // Frees the bitmap's pixel memory before super.onDestroy. The isRecycled check skips a
        // bitmap that was already recycled, and the field is then cleared.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
        super.onDestroy();
    }
}
