package com.teltario.musicplayer.fragment;

import com.teltario.musicplayer.view.DragSortListView.DragSortListView;
import com.almerix.greendao.PlayList;

/**
 * Moves a dragged playlist to where it was dropped and stores the new order. The last row, "new
 * playlist", stays last.
 */
class PlaylistDragListener implements DragSortListView.DragListener {
    final MainFragment fragment;

    PlaylistDragListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drag(int from, int to) {
        int last = fragment.playlists.size() - 1;
        if (from >= last) {
            return;
        }
        PlayList moved = fragment.playlists.remove(from);
        fragment.playlists.add(Math.min(to, last - 1), moved);
        for (int i = 0; i < last; i++) {
            PlayList playList = fragment.playlists.get(i);
            playList.setSortOrder((long) i);
            fragment.daoSession.getPlayListDao().update(playList);
        }
        fragment.playlistAdapter.notifyDataSetChanged();
    }
}
