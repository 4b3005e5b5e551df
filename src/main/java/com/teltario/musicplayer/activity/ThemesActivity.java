/*
 * Theme picker built in code as a plain ListView over R.array.theme_names. A tap stores the name
 * at the same index of ThemeUtil.THEME_NAMES, reports RESULT_OK to the caller and finishes.
 */
package com.teltario.musicplayer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.teltario.musicplayer.util.ThemeUtil;
import com.musicplayer.stylemusic.R;

/** Lists the six themes; a tap keeps the theme chosen and returns. */
public class ThemesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.theme_names)));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The string array and THEME_NAMES must share order and length, or a tap picks the wrong
        // theme or goes out of range.
        ThemeUtil.getInstance(this).setThemeName(ThemeUtil.THEME_NAMES[position]);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Left empty; the list uses the platform row layout.
     */
    @Override
    protected void applyTheme() {
    }
}
