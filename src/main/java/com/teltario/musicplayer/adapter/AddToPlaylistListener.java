/*
 * Links one song to the playlist at the tapped index through a PlayListAudio row. Before
 * inserting, it counts rows with the same playlist and song ids, so picking that playlist again
 * adds nothing; the dialog closes either way.
 */
package com.teltario.musicplayer.adapter;

import android.content.DialogInterface;

import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.PlayList;
import com.almerix.greendao.PlayListAudio;
import com.almerix.greendao.PlayListAudioDao;

import java.util.List;

/** Adds the song to the playlist picked in the dialog, once. */
class AddToPlaylistListener implements DialogInterface.OnClickListener {
    final AudioInfo song;
    final List<PlayList> playlists;

    AddToPlaylistListener(AudioInfo song, List<PlayList> playlists) {
        this.song = song;
        this.playlists = playlists;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the item index; it matches playlists because AudioListAdapter builds the names
        // array from this same list in the same order.
        Long playlistId = playlists.get(which).getId();
        PlayListAudioDao dao = AsusMusicPlayerApplication.getDaoSession().getPlayListAudioDao();
        if (dao.queryBuilder().where(PlayListAudioDao.Properties.PlaylistId.eq(playlistId),
                PlayListAudioDao.Properties.AudioId.eq(song.getId())).count() == 0) {
            PlayListAudio playListAudio = new PlayListAudio();
            playListAudio.setPlaylistId(playlistId);
            playListAudio.setAudioId(song.getId());
            dao.insert(playListAudio);
        }
        dialog.dismiss();
    }
}
