/*
 * Shows a list of songs chosen by the "type" argument, each loaded through the application's
 * greenDAO session: the whole library, recently played, favourites, one playlist, or one singer's
 * or album's songs. The loaded list is kept in audioList, so tapping a row or the play-all button
 * hands that same list and an index to AudioService. onAttach requires the host to be a
 * MainActivity implementing OnOpenAudioListListener, and passes this fragment's handler to its
 * setSearchHandler. applyTheme forwards the theme name to the adapter, so it relies on
 * onCreateView having built one.
 */
package com.teltario.musicplayer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.teltario.musicplayer.MainActivity;
import com.teltario.musicplayer.activity.BaseFragment;
import com.teltario.musicplayer.adapter.AudioListAdapter;
import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.util.MusicUtils;
import com.teltario.musicplayer.util.ThemeUtil;
import com.teltario.musicplayer.view.SelectSortDialog;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.AudioInfo;
import com.almerix.greendao.AudioInfoDao;
import com.almerix.greendao.DaoSession;
import com.almerix.greendao.PlayListAudio;
import com.almerix.greendao.PlayListAudioDao;
import com.almerix.greendao.RecentPlay;
import com.almerix.greendao.RecentPlayDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class AudioListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;

    private LinearLayout emptyView;

    private LinearLayout addAllButton;

    private LinearLayout chooseButton;

    SelectSortDialog sortDialog;

    private OnOpenAudioListListener gotoListener; // 跳转至对应列表监听器

    private int listType; // 列表类型不同展示的歌曲也不同： 1:所有歌曲 2:最近播放 3:我最喜爱 4:播放列表歌曲
    // 101:歌手歌曲 201:专辑歌曲

    private long playlistId;

    private View rootView;

    AudioListAdapter adapter;

    private String theme = "themeDefault";

    private MainActivity mainActivity;

    DaoSession daoSession;

    /**
     * The songs currently shown. This list is given to AudioService when playback starts, so its
     * order is the play order.
     */
    List<AudioInfo> audioList;

    Context context;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_audiolist, null);
        context = getActivity();

        Bundle bundle = getArguments();
        // getArguments must be non-null here. A missing "type" key gives 0, which matches no case
        // below.
        listType = bundle.getInt("type");
        listView = rootView.findViewById(R.id.lv_audio_list);
        emptyView = rootView.findViewById(R.id.ll_empty);
        addAllButton = rootView.findViewById(R.id.ll_addall);
        addAllButton.setOnClickListener(this);
        chooseButton = rootView.findViewById(R.id.ll_audiolist_choose);
        chooseButton.setOnClickListener(this);

        // get AudioInfo list by query greendao
        daoSession = AsusMusicPlayerApplication.getDaoSession();

        // Every case picks an adapter mode and wires the same empty view and item listener. A type
        // outside these six leaves adapter and audioList null.
        switch (listType) {
            case 1:
                audioList = daoSession.getAudioInfoDao().queryBuilder().list();

                adapter = new AudioListAdapter(context, audioList, 1);
                listView.setEmptyView(emptyView);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                break;
            case 2:
                // The inner join keeps only songs that have a RecentPlay row whose AudioId matches
                // them, so a song never played is dropped. The result is then reordered in place
                // by MusicUtils.sortByRecentPlay.
                QueryBuilder<AudioInfo> query = daoSession.getAudioInfoDao().queryBuilder();
                // inner join
                query.join(RecentPlay.class, RecentPlayDao.Properties.AudioId);
                audioList = query.list();
                MusicUtils.sortByRecentPlay(audioList);

                adapter = new AudioListAdapter(context, audioList, 2);
                listView.setEmptyView(emptyView);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                break;
            case 3: // 我最喜爱
                // Favourites are stored as the value "1" in the Favorite column; rows with any
                // other value are left out.
                audioList = daoSession.getAudioInfoDao().queryBuilder()
                        .where(AudioInfoDao.Properties.Favorite.eq("1")).list();

                adapter = new AudioListAdapter(context, audioList, 3);
                listView.setEmptyView(emptyView);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                break;
            case 4: // 播放列表歌曲
                // Needs a "playlistId" long argument, which is 0 if missing. The join keeps songs
                // linked to that playlist through PlayListAudio rows, and the id is also passed to
                // the adapter.
                playlistId = bundle.getLong("playlistId");
                QueryBuilder<AudioInfo> queryPlaylist = daoSession.getAudioInfoDao().queryBuilder();
                queryPlaylist.join(PlayListAudio.class, PlayListAudioDao.Properties.AudioId)
                        .where(PlayListAudioDao.Properties.PlaylistId.eq(playlistId));

                audioList = queryPlaylist.list();

                adapter = new AudioListAdapter(context, audioList, 4, playlistId);
                listView.setEmptyView(emptyView);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                break;
            case 101: // 歌手音乐列表
                // Singer and album lists match the name exactly and reuse adapter mode 1, the same
                // mode as the full song list. audioList is set to the filtered songs, so play-all
                // and row taps use them.
                String singer = bundle.getString("name");
                List<AudioInfo> singerList = daoSession.getAudioInfoDao().queryBuilder()
                        .where(AudioInfoDao.Properties.Singer.eq(singer)).list();
                adapter = new AudioListAdapter(context, singerList, 1);
                listView.setEmptyView(emptyView);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                audioList = singerList;
                break;
            case 201: // 专辑音乐列表
                String album = bundle.getString("name");
                List<AudioInfo> albumList = daoSession.getAudioInfoDao().queryBuilder()
                        .where(AudioInfoDao.Properties.Album.eq(album)).list();
                adapter = new AudioListAdapter(context, albumList, 1);
                listView.setEmptyView(emptyView);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
                audioList = albumList;
                break;
        }

        return rootView;
    }

    // Hands this fragment's handler to the hosting activity
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // handler is a field initialiser, so it already exists when it is registered here during
        // attach.
        try {
            // The host must be both an OnOpenAudioListListener and a MainActivity. If either cast
            // fails, the error is rethrown with the activity named in the message.
            gotoListener = (OnOpenAudioListListener)activity;
            mainActivity = (MainActivity)activity;
            mainActivity.setSearchHandler(handler);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onGotoListListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        gotoListener = null;
    }

    @Override
    protected void applyTheme() {
        theme = ThemeUtil.getInstance(context).getThemeName();
        // Relies on adapter having been created in onCreateView for one of the known list types.
        adapter.setTheme(theme);
    }

    /**
     * Built at construction with this fragment passed in; onAttach hands it to MainActivity as the
     * search handler.
     */
    public Handler handler = new AudioListHandler(this);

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
            case R.id.ll_addall: // 播放全部
                // Does nothing on a null or empty list. Otherwise it marks playback as started,
                // gives AudioService this list and starts at index 0, the first row shown.
                if (audioList != null && !audioList.isEmpty()) {
                    MainActivity.playStarted = true;
                    AudioService.audioList = audioList;
                    AudioService.play(context, 0);
                }
                break;
            case R.id.ll_audiolist_choose:
                sortDialog = new SelectSortDialog(context, sortClickListener);
                sortDialog.show();
                break;
        }
    }

    // 排序选项点击事件
    View.OnClickListener sortClickListener = new SortClickListener(this);

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // position indexes audioList directly, which matches because the adapter was built from
        // that same list.
        MainActivity.playStarted = true;
        adapter.setCurrentPosition(position);
        // Invalidating the data set makes the list rebuild its rows, so the highlight moves to the
        // tapped position.
        adapter.notifyDataSetInvalidated();
        // The list is assigned before play so the service indexes this fragment's songs.
        // currentIndex is then set to the same position.
        AudioService.audioList = audioList;
        AudioService.play(context, position);
        AudioService.currentIndex = position;
    }
}
