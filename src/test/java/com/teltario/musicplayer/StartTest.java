package com.teltario.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almerix.greendao.AudioInfo;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsSplashThenMainScreenAndImportsTheLibrary() {
        MainActivity activity = startApp();
        List<AudioInfo> songs = AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao().loadAll();
        assertEquals(3, songs.size());
        assertTrue(activity.findViewById(com.musicplayer.stylemusic.R.id.ll_all_audio).isShown());
    }
}
