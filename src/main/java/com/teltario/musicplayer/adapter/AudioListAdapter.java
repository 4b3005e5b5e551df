/*
 * Adapter for song rows over a list that updateList can swap. Each row's action view carries its
 * position as a tag, which the one onClick reads back: in mode 4 it deletes the PlayListAudio link
 * for playlistId and drops the song, otherwise it opens a dialog of all playlists handled by
 * AddToPlaylistListener. setCurrentPosition and setTheme choose which row gets the theme colour,
 * but only setTheme redraws.
 */
package com.teltario.musicplayer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.teltario.musicplayer.util.ThemeUtil;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.PlayList;
import com.almerix.greendao.PlayListAudioDao;

import java.util.List;

/**
 * Song rows (title and singer); the playing row is marked in the theme's colour. Each row's action
 * adds its song to a playlist; in mode 4 (a playlist's songs) it removes the song from that playlist.
 */
public class AudioListAdapter extends BaseAdapter implements View.OnClickListener {
    final Context context;
    /**
     * Held by reference; a removal in mode 4 edits this same list object, so the caller's list
     * shrinks too.
     */
    private List<AudioInfo> list;
    private final int mode;
    /**
     * Read only in mode 4; the three-argument constructor passes 0.
     */
    private final long playlistId;
    /**
     * -1 matches no row, so nothing is highlighted until setCurrentPosition is called.
     */
    private int currentPosition = -1;
    private String theme = "themeDefault";

    public AudioListAdapter(Context context, List<AudioInfo> list, int mode) {
        this(context, list, mode, 0);
    }

    public AudioListAdapter(Context context, List<AudioInfo> list, int mode, long playlistId) {
        this.context = context;
        this.list = list;
        this.mode = mode;
        this.playlistId = playlistId;
    }

    /**
     * Does not call notifyDataSetChanged, so the highlight moves at the next redraw.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setTheme(String theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    /** Shows another list, e.g. the search result or a new order. */
    public void updateList(List<AudioInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is swapped or a row removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; every field below, the background included, is set again so
        // nothing carries over from a row's earlier song.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);
        AudioInfo song = list.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(song.getTitle());
        ((TextView) row.findViewById(R.id.tv_singer)).setText(song.getSinger());
        TextView action = row.findViewById(R.id.tv_action);
        action.setText(mode == 4 ? R.string.remove_from_playlist : R.string.add_to_playlist);
        // The position is boxed as an Integer and read back in onClick.
        action.setTag(position);
        action.setOnClickListener(this);
        // Example: with currentPosition 2 only row 2 gets the theme colour; every other row is
        // transparent.
        row.setBackgroundResource(position == currentPosition ? ThemeUtil.getThemeColor(theme) : android.R.color.transparent);
        return row;
    }

    @Override
    public void onClick(View v) {
        // The tag is only valid while the list is unchanged since the row was drawn.
        AudioInfo song = list.get((Integer) v.getTag());
        if (mode == 4) {
            // The delete runs straight in the database by playlist and song id, leaving any cached
            // PlayListAudio objects in the session.
            AsusMusicPlayerApplication.getDaoSession().getPlayListAudioDao().queryBuilder()
                    .where(PlayListAudioDao.Properties.PlaylistId.eq(playlistId),
                            PlayListAudioDao.Properties.AudioId.eq(song.getId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // Removes by object, then redraws so the positions and tags are numbered afresh.
            list.remove(song);
            notifyDataSetChanged();
        } else {
            // Every stored playlist is offered; names keeps their order so the dialog index maps
            // back to the same PlayList.
            List<PlayList> playlists = AsusMusicPlayerApplication.getDaoSession().getPlayListDao().loadAll();
            String[] names = new String[playlists.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = playlists.get(i).getName();
            }
            new AlertDialog.Builder(context).setTitle(R.string.choose_playlist)
                    .setItems(names, new AddToPlaylistListener(song, playlists)).show();
        }
    }
}
