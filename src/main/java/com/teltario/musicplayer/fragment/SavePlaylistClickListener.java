/*
 * Save button of the create-playlist dialog. It trims the typed name, inserts a PlayList through
 * the fragment's DaoSession and puts it into the shared playlists list just before the last row,
 * then redraws through playlistAdapter.
 */
package com.teltario.musicplayer.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.musicplayer.stylemusic.R;
import com.almerix.greendao.PlayList;

/**
 * Stores a playlist under the name typed, shows it above the "new playlist" row and closes the
 * dialog. An empty name is refused.
 */
class SavePlaylistClickListener implements View.OnClickListener {
    final MainFragment fragment;
    final EditText nameEdit;
    final Dialog dialog;

    SavePlaylistClickListener(MainFragment fragment, EditText nameEdit, Dialog dialog) {
        this.fragment = fragment;
        this.nameEdit = nameEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so a name of only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(fragment.context, R.string.playlist_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        PlayList playList = new PlayList();
        playList.setName(name);
        // sortOrder is the index the playlist will take: with three playlists plus the create row,
        // size is 4 and the new one gets 3.
        playList.setSortOrder((long) fragment.playlists.size() - 1);
        fragment.daoSession.getPlayListDao().insert(playList);
        // Set after the insert, so the new row shows zero songs.
        playList.setAudioCount(0L);
        // Inserted at size - 1 so the create row stays last.
        fragment.playlists.add(fragment.playlists.size() - 1, playList);
        fragment.playlistAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
