/*
 * Sets up process-wide state once, when the app process starts. It keeps the application context,
 * initializes Fresco for image loading and opens the greenDAO database, keeping the session in a
 * static field. That field is null until onCreate has run initDatabase. The "isfrist" preference
 * defaults to true, so the first launch inserts one default playlist with sort order 0 and a name
 * from string resources.
 */
package com.teltario.musicplayer;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.teltario.musicplayer.util.PreferencesHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.DaoMaster;
import com.almerix.greendao.DaoSession;
import com.almerix.greendao.NotesOpenHelper;
import com.almerix.greendao.PlayList;

import java.util.ArrayList;

public class AsusMusicPlayerApplication extends Application {
    private static DaoSession daoSession;
    private static DaoMaster daoMaster;
    private static SQLiteDatabase database;

    private boolean firstRun;
    ArrayList<String> tempList = new ArrayList<String>();

    private static Context context;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this); // Initialize Fresco
        initDatabase();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initDatabase(){
        NotesOpenHelper helper = new NotesOpenHelper(this, "notes-db", null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        firstRun = PreferencesHelper.getInstance(getApplicationContext()).preferences.getBoolean("isfrist", true);
        if(firstRun){
            // Insert default playlist
            PlayList defaultList = new PlayList();
            defaultList.setName(getApplicationContext().getResources().getString(R.string.default_list));
            defaultList.setSortOrder(0L);
            daoSession.getPlayListDao().insert(defaultList);
        }
        // This runs on every launch, not only the first, so once it is stored every later launch
        // skips the playlist insert.
        PreferencesHelper.getInstance(getApplicationContext()).setValue("isfrist",false);
    }

    public static DaoSession getDaoSession(){
        return daoSession;
    }

}
