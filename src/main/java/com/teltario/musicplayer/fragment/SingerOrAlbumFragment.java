/*
 * Counts the library's songs per singer or per album, chosen by the argument "type", and lists the
 * names that match the search text with their counts. onCreateView builds the counts from every
 * AudioInfo row and then calls show, which fills the adapter rows and shownNames in the same
 * order. Later search text arrives as message 1 through a Handler that MainActivity holds. A tap
 * maps the row position back to a name and asks the activity to open that name's songs.
 */
package com.teltario.musicplayer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.teltario.musicplayer.AsusMusicPlayerApplication;
import com.teltario.musicplayer.MainActivity;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.AudioInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A page of all songs: each singer ("type" 101) or album (201) with its song count. A tap opens its
 * songs; the search narrows the names.
 */
public class SingerOrAlbumFragment extends Fragment implements AdapterView.OnItemClickListener, Handler.Callback {
    private int type;
    private ListView listView;
    /**
     * Case-insensitive keys merge names that differ only in case and keep the list alphabetical
     * without regard to case, e.g. "Adele" and "adele" give one row with count 2.
     */
    private final Map<String, Integer> counts = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
    /**
     * Holds the same names, in the same order, as the adapter rows, so onItemClick can turn a row
     * position into a name; show rebuilds both together.
     */
    private final List<String> shownNames = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        // The counts are cleared because the view can be created again, and counting twice would
        // double every number.
        counts.clear();
        for (AudioInfo song : AsusMusicPlayerApplication.getDaoSession().getAudioInfoDao().loadAll()) {
            String name = type == 101 ? song.getSinger() : song.getAlbum();
            // Songs without a singer or album are left out of the list entirely.
            if (name != null) {
                // Three songs by one singer raise that singer's count 1, 2, 3.
                counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
            }
        }
        listView = new ListView(getActivity());
        listView.setOnItemClickListener(this);
        // A page made while the search bar is open shows the names of the current search
        show(((TextView) getActivity().findViewById(R.id.et_search)).getText().toString());
        MainActivity mainActivity = (MainActivity) getActivity();
        // Any type other than 101 groups by album and registers as the query handler; the singer
        // page registers as the filter handler.
        if (type == 101) {
            mainActivity.setFilterHandler(new Handler(this));
        } else {
            mainActivity.setQueryHandler(new Handler(this));
        }
        return listView;
    }

    /** Lists the names that contain the text. */
    private void show(String text) {
        shownNames.clear();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // Only the search text is lowercased here; the name is passed to contains as it is.
            if (AudioListHandler.contains(entry.getKey(), text.toLowerCase(Locale.getDefault()))) {
                shownNames.add(entry.getKey());
                Map<String, String> row = new HashMap<String, String>();
                row.put("name", entry.getKey());
                row.put("count", getString(R.string.song_count, entry.getValue()));
                rows.add(row);
            }
        }
        // Each call sets a new adapter, which replaces every row shown before.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.item_playlist,
                new String[]{"name", "count"}, new int[]{R.id.tv_name, R.id.tv_count}));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 1 is handled, and only while the fragment is attached, because show needs
        // getActivity and getString; true marks every message as handled.
        if (msg.what == 1 && isAdded()) {
            show((String) msg.obj);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((OnOpenAudioListListener) getActivity()).openAudioList(type, shownNames.get(position));
    }
}
