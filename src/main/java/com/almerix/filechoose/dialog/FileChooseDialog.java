/*
 * Shows one folder at a time, starting at the external storage root, and passes the absolute path
 * of a tapped file to an optional listener before closing. The constructor builds the layout in
 * code and then calls showDir. showDir fills two parallel lists: entries holds File objects and
 * the adapter holds the row texts, with a null in entries at index 0 standing for the ".." row.
 * onItemClick maps a tapped position straight back into entries, so both lists must keep the same
 * length and order. currentDir is the folder on screen, which the ".." row needs in order to go
 * up.
 */
package com.almerix.filechoose.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.musicplayer.stylemusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses folders from the external storage root and reports the chosen file's absolute path.
 * The first row ".." goes up one folder, but never above the root. Folders come before files,
 * each sorted by name.
 */
public class FileChooseDialog extends Dialog implements AdapterView.OnItemClickListener {

    private static final String PARENT = "..";

    /**
     * Fixed at construction; when false, every name starting with a dot is left out of each
     * listing.
     */
    private final boolean showHidden;
    private final File root;
    /**
     * Folder on screen; only showDir sets it.
     */
    private File currentDir;
    /**
     * Index 0 is a null placeholder for the ".." row, and index i from 1 upward holds the File
     * shown in adapter row i.
     */
    private final List<File> entries = new ArrayList<>();
    private final TextView pathText;
    private final FileAdapter adapter;
    private OnFileChosenListener listener;

    public interface OnFileChosenListener {
        void onFileChosen(String path);
    }

    public FileChooseDialog(Context activity, boolean showHidden) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.showHidden = showHidden;
        root = Environment.getExternalStorageDirectory();

        int textColor = activity.getResources().getColor(R.color.text_dark);
        // 12 dp in pixels, cast down to an int; for example, density 2.0 gives 24 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        pathText = new TextView(activity);
        pathText.setTextColor(textColor);
        pathText.setPadding(padding, padding, padding, padding);
        layout.addView(pathText);
        ListView listView = new ListView(activity);
        adapter = new FileAdapter(activity, textColor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        layout.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        // Fills the list at once, so the dialog opens on the root.
        showDir(root);
    }

    public void setOnFileChosenListener(OnFileChosenListener listener) {
        this.listener = listener;
    }

    private void showDir(File dir) {
        currentDir = dir;
        pathText.setText(dir.getAbsolutePath());
        List<File> dirs = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // listFiles returns null when the folder can't be read; the list then shows only the ".."
        // row.
        File[] children = dir.listFiles();
        if (children != null) {
            // File compares whole paths, and all children share one parent, so this orders by
            // name; splitting into folders and files afterwards keeps each group in that order.
            Arrays.sort(children);
            for (File child : children) {
                if (!showHidden && child.getName().startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    dirs.add(child);
                } else {
                    files.add(child);
                }
            }
        }
        entries.clear();
        entries.add(null);
        entries.addAll(dirs);
        entries.addAll(files);
        adapter.clear();
        adapter.add(PARENT);
        // Starts at 1 to skip the null placeholder.
        for (int i = 1; i < entries.size(); i++) {
            adapter.add(entries.get(i).getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ".." row does nothing at the root, or when getParentFile gives null, so browsing
        // never goes above root.
        if (position == 0) {
            File up = currentDir.getParentFile();
            if (!currentDir.equals(root) && up != null) {
                showDir(up);
            }
            return;
        }
        // Thanks to the placeholder at 0, position indexes entries directly.
        File file = entries.get(position);
        if (file.isDirectory()) {
            showDir(file);
        } else {
            // The dialog closes whether or not a listener is set.
            if (listener != null) {
                listener.onFileChosen(file.getAbsolutePath());
            }
            dismiss();
        }
    }

    /** One text row per entry, dark text for the white background. */
    private static class FileAdapter extends ArrayAdapter<String> {

        private final int textColor;

        FileAdapter(Context context, int textColor) {
            super(context, android.R.layout.simple_list_item_1);
            this.textColor = textColor;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(textColor);
            return view;
        }
    }
}
