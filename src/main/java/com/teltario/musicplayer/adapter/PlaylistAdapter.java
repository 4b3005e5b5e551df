/*
 * Adapter for the playlist rows. The constructor sorts the caller's list in place by sortOrder and
 * appends a PlayList that has only a name; getView then treats the last position as the create
 * row, showing "+" and the theme colour there. Because the list is shared, code that adds or moves
 * playlists, such as SavePlaylistClickListener and PlaylistDragListener, keeps that entry last.
 */
package com.teltario.musicplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teltario.musicplayer.util.ThemeUtil;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.PlayList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The main screen's playlists with their song counts, in their stored order. It ends the given list
 * with a "new playlist" entry, the row that creates a playlist.
 */
public class PlaylistAdapter extends BaseAdapter {
    private final Context context;
    private final List<PlayList> playlists;
    private String theme = "themeDefault";

    public PlaylistAdapter(Context context, List<PlayList> playlists) {
        this.context = context;
        this.playlists = playlists;
        // A null sortOrder counts as 0, and Collections.sort is stable, so ties keep their load
        // order; e.g. orders null, 2, 1 become null, 1, 2.
        Collections.sort(playlists, new Comparator<PlayList>() {
            @Override
            public int compare(PlayList a, PlayList b) {
                return Long.compare(a.getSortOrder() == null ? 0 : a.getSortOrder(), b.getSortOrder() == null ? 0 : b.getSortOrder());
            }
        });
        // This entry has no id and no song count.
        PlayList createRow = new PlayList();
        createRow.setName(context.getString(R.string.new_playlist));
        playlists.add(createRow);
    }

    public void setTheme(String theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return playlists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
        PlayList playList = playlists.get(position);
        ((TextView) row.findViewById(R.id.tv_name)).setText(playList.getName());
        // Only the last position is the create row, and its count is never read.
        boolean createRow = position == playlists.size() - 1;
        ((TextView) row.findViewById(R.id.tv_count)).setText(createRow ? "+"
                : context.getString(R.string.song_count, playList.getAudioCount()));
        // The create row alone takes the theme colour; the other rows are reset to transparent
        // because rows are recycled.
        row.setBackgroundResource(createRow ? ThemeUtil.getThemeColor(theme) : android.R.color.transparent);
        return row;
    }
}
