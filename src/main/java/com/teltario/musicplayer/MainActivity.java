/*
 * Runs the player's home screen: a fragment area in R.id.fg_main, a top bar whose left and right
 * buttons change meaning with the current screen, and a bottom mini-player that drives
 * AudioService through its static methods and fields. The static flags inMainView and inListView,
 * plus inAllSongs, hold the navigation state; openAudioList, changeFragment and openPlaylist set
 * them when they swap fragments, and onClick reads them to decide where the left and right buttons
 * lead. onCreate fixes the startup order: views are bound, the launch counter in preferences is
 * read and then bumped, and the rate dialog, stats bundle and reminder alarm read that counter
 * either before or after the bump. When the local AudioInfo table is empty, the activity imports
 * MediaStore rows, asking for storage permission first if needed and finishing the import in the
 * permission callback.
 */
package com.teltario.musicplayer;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltario.musicplayer.activity.ActivityAudioPlay;
import com.teltario.musicplayer.activity.BaseActivity;
import com.teltario.musicplayer.activity.SettingActivity;
import com.teltario.musicplayer.activity.ThemesActivity;
import com.teltario.musicplayer.fragment.AllSongsFragment;
import com.teltario.musicplayer.fragment.AudioListFragment;
import com.teltario.musicplayer.fragment.MainFragment;
import com.teltario.musicplayer.fragment.OnGotoListListener;
import com.teltario.musicplayer.fragment.OnOpenAudioListListener;
import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.util.FeedbackUtil;
import com.teltario.musicplayer.util.LaunchStats;
import com.teltario.musicplayer.util.LocalAlarmNotificationReceiver;
import com.teltario.musicplayer.util.LrcUtil;
import com.teltario.musicplayer.util.MusicUtils;
import com.teltario.musicplayer.util.PreferencesHelper;
import com.teltario.musicplayer.util.ThemeUtil;
import com.teltario.musicplayer.view.CreatPlayListDialog;
import com.teltario.musicplayer.view.RateDialog;
import com.teltario.musicplayer.view.SystemBarTintManager;
import com.coreapp.A;
import com.coreapp.Mz;
import com.facebook.drawee.view.SimpleDraweeView;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.DaoSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener, OnGotoListListener, OnOpenAudioListListener {
    /**
     * Static, so code that holds it reaches the MainHandler bound to the most recently created
     * instance; onCreate replaces it each time.
     */
    public static Handler mainHandler;
    /**
     * Static, so it outlives an activity instance; once true, the bottom play button toggles
     * through playOrPause instead of restarting at track 0.
     */
    public static boolean playStarted = false;
    /**
     * Together with inListView this pair encodes the top bar's mode: main view is (true, false), a
     * list opened by openAudioList is (false, true), and every other sub-screen is (false, false).
     */
    public static boolean inMainView = true;
    public static boolean inListView = false;
    Context context;

    private RelativeLayout voiceLayout;
    private SeekBar voiceSeekBar;
    private ImageView playUpButton;
    private ImageView playDownButton;
    ImageView playButton;
    private LinearLayout playSmallBottom;
    SimpleDraweeView audioCover;
    private LinearLayout gotoPlayLayout;
    private ImageView topLeftIcon;
    private ImageView topRightIcon;
    private ImageView topMiddleIcon;
    private LinearLayout topToolsLeftLayout;
    private LinearLayout topToolsRightLayout;
    private TextView titleText;
    TextView smallTitle;
    TextView smallSinger;
    private AudioListFragment audioListFragment;
    private MainFragment mainFragment;
    private FragmentManager fragmentManager;
    private RelativeLayout mainLayout;
    private SimpleDraweeView mainBackground;
    private LinearLayout topLayout;
    private LinearLayout bgLayout;
    private LinearLayout rightCancelLayout;
    private RelativeLayout normalLayout;
    private LinearLayout searchLayout;
    EditText searchEdit;
    String themeName;
    /**
     * Handlers that other components register through the setters below; the search cancel button
     * sends each one a what=1 message carrying the cleared query.
     */
    Handler searchHandler;
    Handler filterHandler;
    Handler queryHandler;
    private DaoSession daoSession;
    /**
     * These request codes are reused for both permission requests and activity results.
     */
    private final int requestStorage = 1;
    private final int requestOther = 2;
    /**
     * Launch counter from the "mStartIndex" preference. updateStartIndex leaves it at the value
     * before this launch's increment, which showRateDialog relies on; recordLoginStats and
     * scheduleReminder reload it after the increment.
     */
    private int startIndex;
    private String intentAction;
    RateDialog rateDialog;
    private long startTime;
    /**
     * Set only by changeFragment(1), and cleared on return to the main fragment; while true, the
     * right top button opens the search bar instead of settings.
     */
    private boolean inAllSongs = false;
    /**
     * Set when the themes screen, started with requestOther, finishes with RESULT_OK.
     */
    private boolean themeChanged = false;
    /**
     * Tag of the list last opened by openAudioList; it is passed back as the "type" argument when
     * the left button leads from that list to AllSongsFragment.
     */
    public int fragmentType;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public MainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mz.init(this);
        A.f(this);
        setContentView(R.layout.activity_main);
        context = this;
        bindViews();
        intentAction = getIntent().getAction();
        startTime = System.currentTimeMillis();
        // Paints the mini-player from AudioService's static state right after the views are bound,
        // so a track that was already playing shows at once.
        refreshPlayerBar();
        fragmentManager = getSupportFragmentManager();
        if (mainFragment == null) {
            mainFragment = new MainFragment();
        }
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.fg_main, mainFragment).commit();
        }
        // The handler is created after the fragment transaction is queued, and it replaces any
        // handler left by an earlier instance.
        mainHandler = new MainHandler(this);
        if("android.intent.action.VIEW".equals(intentAction)){
            // VIEW intents are handled by ViewIntentRunnable 350 ms later on the main looper,
            // after onCreate and the first layout pass have run.
            new Handler().postDelayed(new ViewIntentRunnable(this), 350);
        }
        setupShortcut();
        checkPlaylistData();
        // Order matters here: updateStartIndex stores this launch's count while the field keeps
        // the old one for showRateDialog, and recordLoginStats and scheduleReminder reload the new
        // value.
        updateStartIndex();
        showRateDialog();
        showWelcomeDialog();
        recordLoginStats();
        // Both calls build the same PendingIntent, so the cancel clears any pending reminder and
        // the second call sets a fresh one.
        scheduleReminder(false);
        scheduleReminder(true);
    }

    // Counts app launches in the preferences and records them
    private void updateStartIndex(){
        // Maps the stored count to a launch number: 0 gives 1, 2 gives 2, and every other value,
        // including 1, gives 4. For example, a stored 3 records 4 and then stores 4.
        int launchNum;
        startIndex = PreferencesHelper.getInstance(getApplicationContext()).preferences.getInt("mStartIndex", 0);
        if (startIndex == 0){
            launchNum = 1;
        }else{
            if (startIndex == 2){
                launchNum = 2;
            }else{
                launchNum = 4;
            }
        }
        long firstBoot = LaunchStats.getTime(this);
        if ((firstBoot > 0) && ((System.currentTimeMillis() - firstBoot) < (4*(3600*1000)))) {
        }
        LaunchStats.record(this, launchNum);
        // The increment happens after the field is read, so startIndex keeps the pre-launch value
        // until another method reloads it.
        PreferencesHelper.getInstance(getApplicationContext()).setValue("mStartIndex", (startIndex + 1));
    }

    /**
     * Looks up every view and wires this activity as the click and seek-bar listener; it must run
     * before any method here writes to these views.
     */
    public void bindViews(){
        voiceLayout = findViewById(R.id.layout_voice);
        voiceSeekBar = findViewById(R.id.seekbar_voice);
        playUpButton = findViewById(R.id.btn_paly_up);
        playDownButton = findViewById(R.id.btn_play_down);
        playButton = findViewById(R.id.btn_play);
        playSmallBottom = findViewById(R.id.play_small_bottom);
        audioCover = findViewById(R.id.fiv_audio);
        gotoPlayLayout = findViewById(R.id.ll_goto_play);
        topLeftIcon = findViewById(R.id.iv_top_tools_left);
        topToolsLeftLayout = findViewById(R.id.ll_top_tools_left);
        topToolsRightLayout = findViewById(R.id.ll_top_tools_right);
        topRightIcon = findViewById(R.id.iv_top_tools_right);
        topMiddleIcon = findViewById(R.id.iv_top_tools_middle);
        titleText = findViewById(R.id.tv_top_tools_middle);
        smallTitle = findViewById(R.id.tv_play_small_title);
        smallSinger = findViewById(R.id.tv_play_small_singer);
        mainLayout = findViewById(R.id.ll_main);
        mainBackground = findViewById(R.id.frcso_main);
        topLayout = findViewById(R.id.ll_top);
        bgLayout = findViewById(R.id.ll_bg);
        normalLayout = findViewById(R.id.rl_normal);
        searchLayout = findViewById(R.id.ll_search);
        rightCancelLayout = findViewById(R.id.ll_right_cancel);
        searchEdit = findViewById(R.id.et_search);
        // Search input goes to two listener objects bound to this activity: one for the keyboard
        // action key and one for each text change.
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        voiceSeekBar.setOnSeekBarChangeListener(this);
        playUpButton.setOnClickListener(this);
        playDownButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playSmallBottom.setOnClickListener(this);
        topToolsLeftLayout.setOnClickListener(this);
        topToolsRightLayout.setOnClickListener(this);
        gotoPlayLayout.setOnClickListener(this);
        rightCancelLayout.setOnClickListener(this);
    }

    public void refreshPlayerBar(){
        // The track is shown only while the player reports that it is playing and currentIndex is
        // inside the list; otherwise only the button icon is reset, and the last title, singer and
        // cover stay on screen.
        if (AudioService.player != null && AudioService.player.isPlaying() && AudioService.currentIndex < AudioService.audioList.size()){
            if (AudioService.audioList != null && !AudioService.audioList.isEmpty()){
                playButton.setBackgroundResource(R.drawable.icon_play_pause_small);
                // Tracks imported by loadAudioList take their cover from the MediaStore album-art
                // URI, built by parsing the stored album id string back to a long; a non-numeric
                // id throws NumberFormatException.
                if ("SrcFromSysDb".equals(AudioService.audioList.get(AudioService.currentIndex).getSrcFrom())){
                    Uri uri = ContentUris.withAppendedId(MusicUtils.ALBUM_ART_URI, Long.parseLong(AudioService.audioList.get(AudioService.currentIndex).getAlbumId()));
                    audioCover.setImageURI(uri);
                }else{
                    String coverPath = AudioService.audioList.get(AudioService.currentIndex).getCoverPath();
                    if (!TextUtils.isEmpty(coverPath)){
                        audioCover.setImageURI(Uri.parse(coverPath));
                    }else{
                        audioCover.setImageURI(Uri.parse("res:///" + R.drawable.icon_cover_default));
                    }
                }
                smallTitle.setText(AudioService.audioList.get(AudioService.currentIndex).getTitle());
                smallSinger.setText(AudioService.audioList.get(AudioService.currentIndex).getSinger());
            }
        }else{
            playButton.setBackgroundResource(R.drawable.icon_play);
        }
    }

    @Override
    public void openAudioList(int tag, String title) {
        // Sets inListView, unlike changeFragment and openPlaylist, so the left button later leads
        // to AllSongsFragment with this tag instead of back to the main fragment.
        Bundle bodle=new Bundle();
        bodle.putInt("type", tag);
        bodle.putString("name", title);
        this.fragmentType=tag;
        topLeftIcon.setImageResource(R.drawable.icon_back_light);
        topMiddleIcon.setVisibility(View.GONE);
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        inMainView=false;
        inListView=true;
        // A single AudioListFragment instance is shared by openAudioList, changeFragment and
        // openPlaylist; each caller replaces its arguments before showing it.
        if (audioListFragment == null) {
            audioListFragment = new AudioListFragment();
        }
        audioListFragment.setArguments(bodle);
        fragmentManager.beginTransaction().replace(R.id.fg_main, audioListFragment).commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_paly_up:
                // Previous and next do nothing while the service has no list, for example before
                // any import has filled it.
                if (AudioService.audioList != null && !AudioService.audioList.isEmpty())
                    AudioService.playPrevious(context);
                break;
            case R.id.btn_play_down:
                if (AudioService.audioList != null && !AudioService.audioList.isEmpty())
                    AudioService.playNext(context);
                break;
            case R.id.btn_play:
                if (AudioService.audioList != null && !AudioService.audioList.isEmpty()){
                    // The icon is chosen from the state before the call, so it shows what the
                    // press is about to do: the pause icon when starting and the play icon when
                    // pausing.
                    if (AudioService.player != null && AudioService.player.isPlaying()){
                        playButton.setBackgroundResource(R.drawable.icon_play);
                    }else{
                        playButton.setBackgroundResource(R.drawable.icon_play_pause_small);
                    }
                    // The first press in the process starts from track 0. onItemClick also sets
                    // playStarted, so after a list tap this button only toggles.
                    if (!playStarted) {
                        playStarted = true;
                        AudioService.play(context, 0);
                    } else {
                        AudioService.playOrPause(context);
                    }
                }
                break;
            case R.id.ll_goto_play:
                startActivity(new Intent(this, ActivityAudioPlay.class));
                Log.d("_MyLog:", "ActivityAudioPlay_Click");
                break;
            case R.id.ll_top_tools_left:
                // Neither main nor list view: go back to the main fragment and restore the theme's
                // skin icon, plus the middle and right icons that sub-screens hide or replace.
                if(!inMainView&&!inListView){
                    if (mainFragment == null) {
                        mainFragment = new MainFragment();
                    }
                    String choosed = ThemeUtil.getInstance(context).getThemeName();
                    if (!TextUtils.isEmpty(choosed)) {
                        // A theme name matching none of these six leaves the left icon as it was.
                        if(choosed.equals("themeDefault")){
                            topLeftIcon.setImageResource(R.drawable.icon_skin);
                        } else if(choosed.equals("themeBlue")){
                            topLeftIcon.setImageResource(R.drawable.icon_skin_blue);
                        } else if(choosed.equals("themeGreen")){
                            topLeftIcon.setImageResource(R.drawable.icon_skin_green);
                        } else if(choosed.equals("themeRed")){
                            topLeftIcon.setImageResource(R.drawable.icon_skin_red);
                        } else if(choosed.equals("themeDarkblue")){
                            topLeftIcon.setImageResource(R.drawable.icon_skin_darkblue);
                        } else if(choosed.equals("themeOrange")){
                            topLeftIcon.setImageResource(R.drawable.icon_skin_orange);
                        }
                    }else {
                        topLeftIcon.setImageResource(R.drawable.icon_skin);
                    }
                    topMiddleIcon.setVisibility(View.VISIBLE);
                    topRightIcon.setVisibility(View.VISIBLE);
                    topRightIcon.setImageResource(R.drawable.icon_main_more);
                    titleText.setVisibility(View.GONE);
                    inMainView=true;
                    inAllSongs=false;
                    inListView=false;
                    fragmentManager.beginTransaction().replace(R.id.fg_main, mainFragment).commit();
                }else{
                    // From a list opened by openAudioList, step back to all songs using the stored
                    // fragmentType; a new AllSongsFragment is created each time.
                    if(!inMainView&&inListView){
                        topLeftIcon.setImageResource(R.drawable.icon_back_light);
                        topMiddleIcon.setVisibility(View.GONE);
                        topRightIcon.setImageResource(R.drawable.icon_search);
                        titleText.setText(R.string.all_songs);
                        titleText.setVisibility(View.VISIBLE);
                        inMainView=false;
                        inListView=false;
                        Bundle bodle=new Bundle();
                        bodle.putInt("type", fragmentType);
                        AllSongsFragment allSongsFragment=new AllSongsFragment();
                        allSongsFragment.setArguments(bodle);
                        fragmentManager.beginTransaction().replace(R.id.fg_main, allSongsFragment).commit();
                    }else{
                        // Started with requestOther, which onActivityResult matches.
                        startActivityForResult(new Intent(this, ThemesActivity.class), requestOther);
                        Log.d("_MyLog:", "ThemesActivity_Click");
                    }

                }
                break;
            case R.id.ll_top_tools_right:
                // Search is offered only on the all-songs screen. toggleSoftInput brings up the
                // keyboard for the field that has just taken focus.
                if (inAllSongs) {
                    normalLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    searchEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    startActivity(new Intent(this, SettingActivity.class));
                    Log.d("_MyLog:", "SettingActivity_Click");
                }
                break;
            case R.id.ll_right_cancel:
                // Closing search restores the normal bar and hides the keyboard using the decor
                // view's window token.
                normalLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // The text is cleared before the messages are built, so every registered handler
                // receives an empty query and can reset its filter.
                searchEdit.setText("");
                if (searchHandler != null) {
                    Message msg = new Message();
                    msg.obj = searchEdit.getText().toString();
                    msg.what = 1;
                    searchHandler.sendMessage(msg);
                }
                if (filterHandler != null) {
                    Message msg = new Message();
                    msg.obj = searchEdit.getText().toString();
                    msg.what = 1;
                    filterHandler.sendMessage(msg);
                }
                if (queryHandler != null) {
                    Message msg = new Message();
                    msg.obj = searchEdit.getText().toString();
                    msg.what = 1;
                    queryHandler.sendMessage(msg);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        long endTime = System.currentTimeMillis();
        // Session length in whole seconds, truncated; for example, 125,400 ms gives 125.
        long duration = (endTime-startTime)/1000;
        Map<String, String> mMap = new HashMap<String, String>();
        mMap.put("duration", ""+duration);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the themes screen is started with requestOther, so this pair marks a theme picked
        // and confirmed there.
        if (requestCode == requestOther && resultCode == RESULT_OK) {
            themeChanged = true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // playStarted is set so that the bottom button toggles instead of restarting at track 0.
        // The position is also written to currentIndex after play starts.
        playStarted = true;
        AudioService.play(this, position);
        AudioService.currentIndex = position;
        playButton.setBackgroundResource(R.drawable.btn_pause_selector);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()){
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void changeFragment(int type) {
        Log.d("_MyLog:", "ChangeFragment_Click");
        Log.v("fragment", "onGotoList");
        int icon= R.drawable.icon_search;
        Bundle bodle=new Bundle();
        bodle.putInt("type", type);
        switch (type){
            case 1:
                inAllSongs=true;
                topLeftIcon.setImageResource(R.drawable.icon_back_light);
                topMiddleIcon.setVisibility(View.GONE);
                topRightIcon.setImageResource(icon);
                titleText.setText(R.string.all_songs);
                titleText.setVisibility(View.VISIBLE);
                inMainView=false;
                inListView=false;
                AllSongsFragment allSongsFragment=new AllSongsFragment();
                allSongsFragment.setArguments(bodle);
                fragmentManager.beginTransaction().replace(R.id.fg_main, allSongsFragment).commit();
                break;
            case 2:
                topLeftIcon.setImageResource(R.drawable.icon_back_light);
                topMiddleIcon.setVisibility(View.GONE);
                topRightIcon.setVisibility(View.GONE);
                titleText.setText(R.string.recent_play);
                titleText.setVisibility(View.VISIBLE);
                inMainView=false;
                inListView=false;
                if (audioListFragment == null) {
                    audioListFragment = new AudioListFragment();
                }
                audioListFragment.setArguments(bodle);
                fragmentManager.beginTransaction().replace(R.id.fg_main, audioListFragment).commit();
                break;
            case 3:
                topLeftIcon.setImageResource(R.drawable.icon_back_light);
                topMiddleIcon.setVisibility(View.GONE);
                topRightIcon.setVisibility(View.GONE);
                titleText.setText(R.string.my_favorite);
                titleText.setVisibility(View.VISIBLE);
                inMainView=false;
                inListView=false;
                if (audioListFragment == null) {
                    audioListFragment = new AudioListFragment();
                }
                audioListFragment.setArguments(bodle);
                fragmentManager.beginTransaction().replace(R.id.fg_main, audioListFragment).commit();
                break;
            default:
                break;
        }
    }

    @Override
    public void openPlaylist(int pos ,String name,Long playlistId) {
        // pos is passed as the list type, with the playlist id alongside it; inListView stays
        // false, so the left button returns straight to the main fragment.
        Bundle bodle=new Bundle();
        bodle.putInt("type", pos);
        // putLong unboxes playlistId, so a null id throws NullPointerException.
        bodle.putLong("playlistId",playlistId);
        topLeftIcon.setImageResource(R.drawable.icon_back_light);
        topMiddleIcon.setVisibility(View.GONE);
        titleText.setText(name);
        titleText.setVisibility(View.VISIBLE);
        inMainView=false;
        inListView=false;
        if (audioListFragment == null) {
            audioListFragment = new AudioListFragment();
        }
        audioListFragment.setArguments(bodle);
        fragmentManager.beginTransaction().replace(R.id.fg_main, audioListFragment).commit();
    }

    @Override
    protected void applyTheme() {
        // The background path has three forms: empty gives bg_main; a path ending in "jpg" is
        // loaded as a file; anything else is read as a decimal drawable id, the form setupShortcut
        // stores, and a non-numeric value throws NumberFormatException.
        ThemeUtil themeUtil = ThemeUtil.getInstance(context);
        String backgroundPath = themeUtil.getBackground();
        themeName = themeUtil.getThemeName();
        if (TextUtils.isEmpty(backgroundPath)) {
            mainBackground.setImageURI(Uri.parse("res:///" + R.drawable.bg_main));
        } else {
            if (backgroundPath.endsWith("jpg")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mainBackground.setImageURI(Uri.fromFile(new File(backgroundPath)));
                } else {
                    mainBackground.setImageURI(Uri.fromFile(new File(backgroundPath)));
                }
            } else {
                mainBackground.setImageURI(Uri.parse("res:///" + Integer.parseInt(backgroundPath)));
            }
        }
        // Each known theme sets the top bar, the background colour, the skin icon, the default
        // cover and the status bar tint; an empty or unknown name leaves all of them unchanged.
        if (!TextUtils.isEmpty(themeName)) {
            if(themeName.equals("themeDefault")){
                topLayout.setBackgroundResource(R.drawable.main_top_background);
                bgLayout.setBackgroundResource(R.color.bg_default);
                topLeftIcon.setImageResource(R.drawable.icon_skin);
                audioCover.setImageURI(Uri.parse("res:///" + R.drawable.icon_cover_default));
                applyStatusBarTheme(themeName);
            } else if(themeName.equals("themeBlue")){
                topLayout.setBackgroundResource(R.drawable.main_top_background_blue);
                bgLayout.setBackgroundResource(R.color.bg_blue);
                topLeftIcon.setImageResource(R.drawable.icon_skin_blue);
                audioCover.setImageURI(Uri.parse("res:///" + R.drawable.icon_cover_default_blue));
                applyStatusBarTheme(themeName);
            } else if(themeName.equals("themeGreen")){
                topLayout.setBackgroundResource(R.drawable.main_top_background_green);
                bgLayout.setBackgroundResource(R.color.bg_green);
                topLeftIcon.setImageResource(R.drawable.icon_skin_green);
                audioCover.setImageURI(Uri.parse("res:///" + R.drawable.icon_cover_default_green));
                applyStatusBarTheme(themeName);
            } else if(themeName.equals("themeOrange")){
                topLayout.setBackgroundResource(R.drawable.main_top_background_orange);
                bgLayout.setBackgroundResource(R.color.bg_ogange);
                topLeftIcon.setImageResource(R.drawable.icon_skin_orange);
                audioCover.setImageURI(Uri.parse("res:///" + R.drawable.icon_cover_default_orange));
                applyStatusBarTheme(themeName);
            } else if(themeName.equals("themeRed")){
                topLayout.setBackgroundResource(R.drawable.main_top_background_red);
                bgLayout.setBackgroundResource(R.color.bg_red);
                topLeftIcon.setImageResource(R.drawable.icon_skin_red);
                audioCover.setImageURI(Uri.parse("res:///" + R.drawable.icon_cover_default_red));
                applyStatusBarTheme(themeName);
            } else if(themeName.equals("themeDarkblue")){
                topLayout.setBackgroundResource(R.drawable.main_top_background_blue_dark);
                bgLayout.setBackgroundResource(R.color.bg_darkblue);
                topLeftIcon.setImageResource(R.drawable.icon_skin_darkblue);
                audioCover.setImageURI(Uri.parse("res:///" + R.drawable.icon_cover_default_darkblue));
                applyStatusBarTheme(themeName);
            }
        }
    }

    public void applyStatusBarTheme(String themeName){
        // From API 19 the status bar is made translucent so content draws under it; mainLayout is
        // then pushed down by the status bar height, and a tint view is painted in the theme's
        // colour. Below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            FeedbackUtil.setMargins(mainLayout,0, FeedbackUtil.getStatusBarHeight(this),0,0);
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            switch (themeName) {
                case "themeDefault":
                    mTintManager.setStatusBarTintResource(R.color.main_default);
                    break;
                case "themeBlue":
                    mTintManager.setStatusBarTintResource(R.color.main_blue);
                    break;
                case "themeGreen":
                    mTintManager.setStatusBarTintResource(R.color.main_green);
                    break;
                case "themeOrange":
                    mTintManager.setStatusBarTintResource(R.color.main_orange);
                    break;
                case "themeRed":
                    mTintManager.setStatusBarTintResource(R.color.main_red);
                    break;
                case "themeDarkblue":
                    mTintManager.setStatusBarTintResource(R.color.main_darkblue);
                    break;
                // An unmatched name still enables the tint, but no colour is set.
                default:
                    break;
            }
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and keeps the other window flags;
        // setAttributes makes the window apply the change.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void checkPlaylistData(){
        daoSession = AsusMusicPlayerApplication.getDaoSession();
        List<AudioInfo> list;
        list = daoSession.getAudioInfoDao().queryBuilder().list();
        // The import runs only while the local AudioInfo table is empty, so later launches skip
        // the MediaStore query.
        if (list == null || list.isEmpty()) {
            // Without read permission the import is deferred: the request uses requestStorage, and
            // handlePermissionResult repeats the import if access is granted. After a denial, the
            // table stays empty and the next launch asks again.
            if(ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestStorage);
            }else {
                if(loadAudioList(context) != null && !loadAudioList(context).isEmpty()){
                    daoSession.getAudioInfoDao().insertInTx(loadAudioList(context));
                }
                daoSession = AsusMusicPlayerApplication.getDaoSession();
                List<AudioInfo> list1 = daoSession.getAudioInfoDao().queryBuilder().list();
                // An empty table after the import means no MediaStore row passed the filter. The
                // playlist dialog is reused as a notice: its name field is hidden, and both
                // buttons get listeners bound to this activity and the dialog.
                if (list1 == null || list1.isEmpty()) {
                    final CreatPlayListDialog dialog = new CreatPlayListDialog(context);
                    dialog.setContentView(R.layout.creat_playlist_dialog);
                    EditText editText = dialog.findViewById(R.id.etFileName);
                    Button saveBtn = dialog.findViewById(R.id.btnSave);
                    saveBtn.setText(R.string.OK);
                    Button cancelBtn = dialog.findViewById(R.id.btnCancel);
                    cancelBtn.setText(R.string.cancel);
                    TextView textView = dialog.findViewById(R.id.tv_file_tips);
                    textView.setText(R.string.noting_notice_dialog);
                    editText.setVisibility(View.GONE);

                    saveBtn.setOnClickListener(new EmptyLibraryOkListener(this, dialog));

                    cancelBtn.setOnClickListener(new EmptyLibraryCancelListener(this, dialog));

                    dialog.show();
                }
            }
        }
    }

    /**
     * Returns the filtered MediaStore audio rows as AudioInfo entries tagged "SrcFromSysDb". An empty
     * list means there were no usable rows or no resolver; null means the query failed.
     */
    public List<AudioInfo> loadAudioList(Context context) {
        AudioInfo audio;
        List<AudioInfo> audioList = new ArrayList<AudioInfo>();
        LrcUtil lrc = new LrcUtil();
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null){
            return audioList;
        }else {
            // A null projection fetches every column. Rows are ordered by MediaStore's title sort
            // key, and that order is kept in the returned list.
            Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,null,null, MediaStore.Audio.Media.TITLE_KEY);
            if (cursor == null) {
                // Query failed...
                audioList = null;
            } else if (!cursor.moveToFirst()) {
                // Nothing to query. There is no audio on the device...
                cursor.close();
            } else {
                // Retrieve the values
                do {
                    audio = new AudioInfo();
                    String titleString = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String authorString = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    if (TextUtils.isEmpty(authorString)) {
                        authorString = context.getResources().getString(R.string.unknow_singer);
                    }
                    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    if (TextUtils.isEmpty(album)) {
                        album = context.getResources().getString(R.string.unknow_album);
                    }
                    long filesize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    long time = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String filepath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                    long songId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    // 这里过滤比较短的音乐和未识别的
                    if (!(time > 60 * 1000 && filesize > 100 && filepath != null)) {
                        continue;
                    }
                    audio.setTitle(titleString);
                    audio.setSinger(authorString);
                    audio.setAlbum(album);
                    // Numbers are stored as decimal strings; refreshPlayerBar later parses the
                    // album id string back to a long.
                    audio.setSize("" + filesize);
                    audio.setDuration("" + time);
                    audio.setPath(filepath);
                    audio.setFileName(fileName);
                    audio.setMediaId("" + songId);
                    audio.setAlbumId("" + albumId);
                    // Each track's lyric path is derived from its file path by LrcUtil during the
                    // import, not at playback time.
                    audio.setLrcPath(lrc.getLrcPath(filepath));
                    audio.setSrcFrom("SrcFromSysDb");
                    audioList.add(audio);
                } while (cursor.moveToNext());
                cursor.close();
            }
            return audioList;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }

    private void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == requestStorage) {
            // The platform returns an empty grantResults array when the request is interrupted,
            // and that case is treated like a denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                daoSession = AsusMusicPlayerApplication.getDaoSession();
                List<AudioInfo> list = new ArrayList<AudioInfo>();
                if (daoSession != null) {
                    daoSession.getAudioInfoDao().insertInTx(loadAudioList(context));
                    list = daoSession.getAudioInfoDao().queryBuilder().list();
                }
                // A null session leaves list empty, so the user sees the same empty-library notice
                // as when the scan finds no tracks.
                if ((list == null) || (list.isEmpty())) {
                    final CreatPlayListDialog dialog = new CreatPlayListDialog(context);
                    dialog.setContentView(R.layout.creat_playlist_dialog);
                    EditText editText = dialog.findViewById(R.id.etFileName);
                    Button saveBtn = dialog.findViewById(R.id.btnSave);
                    saveBtn.setText(R.string.OK);
                    Button cancelBtn = dialog.findViewById(R.id.btnCancel);
                    cancelBtn.setText(R.string.cancel);
                    TextView textView = dialog.findViewById(R.id.tv_file_tips);
                    textView.setText(R.string.noting_notice_dialog);
                    editText.setVisibility(View.GONE);

                    saveBtn.setOnClickListener(new PermissionEmptyLibraryOkListener(this, dialog));

                    cancelBtn.setOnClickListener(new PermissionEmptyLibraryCancelListener(this, dialog));
                    dialog.show();
                }
            }
        }else if(requestCode == requestOther){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

            }
        }
    }

    public void requestPermission(String permission){
        // Lets other code ask for one permission; the answer comes back through
        // onRequestPermissionsResult under requestOther.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestOther);
    }

    private void setupShortcut() {
        // The preference defaults to true, so the block runs only on the first call; the flag is
        // written false on every call after that.
        boolean isShortCut = PreferencesHelper.getInstance(getApplicationContext()).preferences.getBoolean("isShortCut", true);
        if (isShortCut) {
            Calendar today = Calendar.getInstance();
            int year = today.get(Calendar.YEAR);
            int month = today.get(Calendar.MONTH);
            int date = today.get(Calendar.DATE);
            // Calendar.MONTH is zero-based, so January adds 0 and December adds 1100. Day 31 of
            // month index 11 becomes year * 10000 + 1131.
            PreferencesHelper.getInstance(getApplicationContext()).setValue("FirstLogin", (year * 10000) + (month * 100) + date);
            createShortcut();
            // Stores the bg_main id as a decimal string, the form applyTheme reads back with
            // Integer.parseInt.
            ThemeUtil.getInstance(context).setBackground("" + R.drawable.bg_main);
        }
        PreferencesHelper.getInstance(getApplicationContext()).setValue("isShortCut", false);
    }

    public void createShortcut() {
        // Uses the launcher's install-shortcut broadcast. Setting "duplicate" to false asks the
        // launcher not to add a second icon with the same name, and the shortcut starts
        // WelcomeActivity as a MAIN/LAUNCHER intent.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        Intent.ShortcutIconResource shortcutIconRes = Intent.ShortcutIconResource.fromContext(
                getApplicationContext(), R.mipmap.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIconRes);
        Intent launchIntent = new Intent(getApplicationContext(), WelcomeActivity.class);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        sendBroadcast(shortcut);

    }

    /**
     * A field initializer, so it runs during construction, before onCreate, and is then handed to
     * the rate dialog as its click listener.
     */
    View.OnClickListener rateDialogListener = new MainClickListener(this);
    public void showRateDialog(){
        // Shown on the sixth launch only
        if (startIndex == 5) {
            // Any exception while the dialog is built or shown is swallowed, so the rest of
            // onCreate still runs.
            try {
                rateDialog = new RateDialog(context, rateDialogListener);
                rateDialog.show();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    public void setSearchHandler(Handler searchHandler) {
        this.searchHandler = searchHandler;
    }

    public void setFilterHandler(Handler filterHandler) {
        this.filterHandler = filterHandler;
    }

    public void setQueryHandler(Handler queryHandler) {
        this.queryHandler = queryHandler;
    }

    public void recordLoginStats() {
        long lastLoginTime = PreferencesHelper.getInstance(getApplicationContext()).preferences.getLong("mLastLoginTime", 0);
        if ((System.currentTimeMillis() - lastLoginTime) < (3 * 24 * 60 * 60 * 1000)) {
        }
        // Reloads the counter, which updateStartIndex has already incremented, so the first launch
        // puts 1 under "StartIndex".
        startIndex = PreferencesHelper.getInstance(getApplicationContext()).preferences.getInt("mStartIndex", 0);
        Bundle params = new Bundle();
        params.putInt("StartIndex", startIndex);

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int date = today.get(Calendar.DATE);
        // Uses the same encoding as "FirstLogin", with a zero-based month; for example, 5 March
        // gives year * 10000 + 205.
        params.putInt("LastLogin", year * 10000 + month * 100 + date);
        boolean isDebug = false;
        params.putBoolean("Debug", isDebug);

        params.putInt("FirstLogin", PreferencesHelper.getInstance(getApplicationContext()).preferences.getInt("FirstLogin", 0));
        // The last-login time is overwritten on every launch, so the elapsed-time check above
        // always compares against the previous launch.
        PreferencesHelper.getInstance(getApplicationContext()).setValue("mLastLoginTime", System.currentTimeMillis());
    }

    public void showWelcomeDialog(){
        // The counter starts at 0 and grows by one on every call, so the lock-screen dialog
        // appears only on the first launch: a stored 0 shows it and stores 1.
        int mGotoPlayCount =  PreferencesHelper.getInstance(getApplicationContext()).preferences.getInt("mGotoPlayIndex", 0);
        if (mGotoPlayCount == 0) {
            final CreatPlayListDialog dialog = new CreatPlayListDialog(context);
            dialog.setContentView(R.layout.lock_screen_dialog);
            Button saveBtn = dialog.findViewById(R.id.btnSave);
            saveBtn.setText(R.string.OK);
            Button cancelBtn = dialog.findViewById(R.id.btnCancel);
            cancelBtn.setText(R.string.cancel);
            saveBtn.setOnClickListener(new LockScreenDialogOkListener(this, dialog));
            cancelBtn.setOnClickListener(new LockScreenDialogCancelListener(this, dialog));
            dialog.show();
        }
            PreferencesHelper.getInstance(getApplicationContext()).setValue("mGotoPlayIndex", mGotoPlayCount + 1);
    }

    private void scheduleReminder(boolean schedule) {
        AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, LocalAlarmNotificationReceiver.class);
        // Both branches build the same PendingIntent, with request code 0 and the same receiver
        // intent, so cancel removes the alarm that an earlier set created.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        if (schedule) {
            Calendar calendar = Calendar.getInstance();
            startIndex = PreferencesHelper.getInstance(getApplicationContext()).preferences.getInt("mStartIndex", 0);
            // The delay grows with the reloaded counter: 1 day after the first launch, 2 days
            // after the second or third, and 3 days otherwise, always at 19:30:00 local time.
            if (startIndex == 1) {
                // Calendar is lenient by default, so a day past the end of the month rolls over;
                // for example, 31 January plus 1 becomes 1 February.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            } else {
                if (startIndex == 2 || startIndex == 3) {
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 2);
                } else {
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 3);
                }
            }
            calendar.set(Calendar.HOUR_OF_DAY, 19);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            long time = calendar.getTimeInMillis();
            // RTC_WAKEUP fires at that wall-clock time and wakes the device if it is asleep.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
        } else {
            alarmMgr.cancel(alarmIntent);
        }
    }
}
