/*
 * Builds the main library screen: three entries for all songs, recently played and favourites, and
 * a drag-sortable list of saved playlists. onCreateView loads every PlayList row and counts its
 * songs through PlayListAudio before handing the list to PlaylistAdapter. Taps go to the host
 * activity, which must implement OnGotoListListener: the three entries call changeFragment with 1,
 * 2 or 3, and a playlist row calls openPlaylist with type 4, its name and its id. These codes
 * match the list types AudioListFragment switches on, and the last row instead opens a dialog for
 * naming a new playlist.
 */
package com.teltario.musicplayer.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.teltario.musicplayer.activity.BaseFragment;
import com.teltario.musicplayer.adapter.PlaylistAdapter;
import com.teltario.musicplayer.util.ThemeUtil;
import com.teltario.musicplayer.view.CreatPlayListDialog;
import com.teltario.musicplayer.view.DragSortListView.DragSortListView;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.DaoSession;
import com.almerix.greendao.PlayList;
import com.almerix.greendao.PlayListAudio;
import com.almerix.greendao.PlayListAudioDao;

import java.util.List;

public class MainFragment extends BaseFragment implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {

    private LinearLayout allAudioLayout;

    private LinearLayout recentlyPlayLayout;

    private LinearLayout myFavoriteLayout;

    private OnGotoListListener listener;

    /**
     * Created with this fragment at construction and attached to playlistView in onCreateView.
     */
    private DragSortListView.DragListener dragListener = new PlaylistDragListener(
            this);

    PlaylistAdapter playlistAdapter;

    private View rootView;

    private ListView playlistView;

    /**
     * Theme name used to tint the dialog's save button. It stays "themeDefault" until applyTheme
     * reads the stored theme.
     */
    private String theme = "themeDefault";

    DaoSession daoSession;

    List<PlayList> playlists;

    Context context;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_main, null);
        context = getActivity();
        allAudioLayout = rootView.findViewById(R.id.ll_all_audio);
        recentlyPlayLayout = rootView
                .findViewById(R.id.ll_recently_play);
        myFavoriteLayout = rootView.findViewById(R.id.ll_my_favorite);
        // lv_playlist in the layout must be a DragSortListView, because it is cast to one to
        // attach dragListener.
        playlistView = rootView.findViewById(R.id.lv_playlist);
        ((DragSortListView)playlistView).setDragListener(dragListener);

        allAudioLayout.setOnClickListener(this);
        recentlyPlayLayout.setOnClickListener(this);
        myFavoriteLayout.setOnClickListener(this);

        // init playlist data

        daoSession = AsusMusicPlayerApplication.getDaoSession();
        // This list is the same one the adapter shows, so onItemClick can index it by row
        // position.
        playlists = daoSession.getPlayListDao().loadAll();

        // 查询每个播放列表此一共有多少首歌曲
        for (int i = 0; i < playlists.size(); i++) {
            // One query per playlist. For example, a playlist with three PlayListAudio rows gets
            // an audio count of 3, and one with no rows or a null result gets 0.
            PlayList playlistInfo = playlists.get(i);
            Long id = playlistInfo.getId();
            List<PlayListAudio> audioList = daoSession.getPlayListAudioDao().queryBuilder()
                    .where(PlayListAudioDao.Properties.PlaylistId.eq(id)).list();
            if (audioList != null && !audioList.isEmpty()) {
                playlistInfo.setAudioCount(Long.valueOf(audioList.size()));
            } else {
                playlistInfo.setAudioCount(Long.valueOf(0));
            }
        }
        Log.v("fragment", "" + playlists.size());
        playlistAdapter = new PlaylistAdapter(context, playlists);
        playlistView.setAdapter(playlistAdapter);
        playlistView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnGotoListListener fails here with an exception
            // naming the activity.
            listener = (OnGotoListListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onGotoListListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected void applyTheme() {
        theme = ThemeUtil.getInstance(context).getThemeName();
        playlistAdapter.setTheme(theme);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_audio:
                listener.changeFragment(1);
                break;
            case R.id.ll_recently_play:
                listener.changeFragment(2);
                break;
            case R.id.ll_my_favorite:
                listener.changeFragment(3);
                break;
        }
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // The last entry of the list creates a new playlist
        if (playlists.size() - 1 == position) {
            showCreatePlaylistDialog();
        } else {
            // Type 4 is the playlist case in AudioListFragment. The name and id come from the row
            // that was tapped.
            listener.openPlaylist(4, playlists.get(position).getName(), playlists.get(
                    position).getId());
        }
    }

    public void showCreatePlaylistDialog() {
        // The content view is set first because the findViewById calls below search that layout.
        final CreatPlayListDialog dialog = new CreatPlayListDialog(context);
        dialog.setContentView(R.layout.creat_playlist_dialog);
        final EditText fileNameEdit = dialog.findViewById(R.id.etFileName);
        final Button buttonOK = dialog.findViewById(R.id.btnSave);
        Button buttonCancle = dialog.findViewById(R.id.btnCancel);

        if (!TextUtils.isEmpty(theme)) {
            // The save button's background must be a GradientDrawable for this cast. The default
            // theme uses dialog_purple rather than the primary colour, and an unknown theme leaves
            // the drawable's colour unchanged.
            GradientDrawable bg = (GradientDrawable)buttonOK.getBackground();
            if (theme.equals("themeDefault")) {
                bg.setColor(getResources().getColor(R.color.dialog_purple));
            } else if (theme.equals("themeBlue")) {
                bg.setColor(getResources().getColor(R.color.main_blue));
            } else if (theme.equals("themeGreen")) {
                bg.setColor(getResources().getColor(R.color.main_green));
            } else if (theme.equals("themeOrange")) {
                bg.setColor(getResources().getColor(R.color.main_orange));
            } else if (theme.equals("themeRed")) {
                bg.setColor(getResources().getColor(R.color.main_red));
            } else if (theme.equals("themeDarkblue")) {
                bg.setColor(getResources().getColor(R.color.main_darkblue));
            }
        }

        TextView fileDescription = dialog.findViewById(R.id.tv_file_tips);
        // The suggested name is the hint string followed by the number of stored playlists plus
        // one, counted afresh from the database. For example, with four rows stored the suffix is
        // 5.
        int id = daoSession.getPlayListDao().loadAll().size() + 1;
        fileNameEdit.setText(context.getResources()
                .getString(R.string.creat_playlist_hint) + id);

        buttonOK.setOnClickListener(new SavePlaylistClickListener(
                this, fileNameEdit, dialog));
        buttonCancle.setOnClickListener(new CancelPlaylistClickListener(this, dialog));
        dialog.show();

    }

}
