package com.teltario.musicplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.musicplayer.stylemusic.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the lines of a .lrc file centred, with the current line marked and kept at offsetY from
 * the top. The content description always holds the marked line's text.
 */
public class LrcView extends View {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private final List<LrcLine> lines = new ArrayList<>();
    private int currentIndex = 0;
    private int offsetY = 0;
    private float lineHeight;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0x99FFFFFF);
        currentPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setColor(Color.WHITE);
        currentPaint.setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize();
        showNoLrc();
    }

    /**
     * Reads the timed lines of the file, sorted by time. Tag lines such as [ar:...] are skipped.
     * A missing file or one without timed lines shows the single "No lyrics" line.
     */
    public void readLrc(String path) {
        lines.clear();
        currentIndex = 0;
        File file = path == null ? null : new File(path);
        if (file != null && file.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    parseLine(line.replace("\uFEFF", ""));
                }
            } catch (IOException e) {
                lines.clear();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        // nothing to do
                    }
                }
            }
        }
        if (lines.isEmpty()) {
            showNoLrc();
        } else {
            // A stable sort keeps file order for lines with the same time.
            Collections.sort(lines);
            setContentDescription(lines.get(0).text);
        }
        invalidate();
    }

    private void parseLine(String line) {
        Matcher matcher = TIME_TAG.matcher(line);
        List<Long> times = new ArrayList<>();
        int end = 0;
        while (matcher.find(end) && matcher.start() == end) {
            long time = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
            String fraction = matcher.group(3);
            if (fraction != null) {
                // ".xx" is hundredths, ".xxx" milliseconds.
                if (fraction.length() > 3) {
                    fraction = fraction.substring(0, 3);
                }
                long value = Long.parseLong(fraction);
                for (int i = fraction.length(); i < 3; i++) {
                    value *= 10;
                }
                time += value;
            }
            times.add(time);
            end = matcher.end();
        }
        String text = line.substring(end).trim();
        for (Long time : times) {
            lines.add(new LrcLine(time, text));
        }
    }

    private void showNoLrc() {
        lines.clear();
        lines.add(new LrcLine(-1, getContext().getString(R.string.no_lrc)));
        currentIndex = 0;
        setContentDescription(lines.get(0).text);
    }

    /** Sets the text size to 18sp, in pixels for this screen. */
    public void setTextSize() {
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        normalPaint.setTextSize(size);
        currentPaint.setTextSize(size);
        lineHeight = size * 1.8f;
        invalidate();
    }

    /** Distance in px from the top of the view to the marked line. */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        invalidate();
    }

    /**
     * Marks the last line whose time is at or before ms. Before the first line's time the first
     * line stays marked.
     */
    public void updateTime(long ms) {
        int index = 0;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= ms) {
                index = i;
            } else {
                break;
            }
        }
        if (index != currentIndex) {
            currentIndex = index;
            setContentDescription(lines.get(index).text);
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        for (int i = 0; i < lines.size(); i++) {
            float y = offsetY + (i - currentIndex) * lineHeight;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(lines.get(i).text, x, y, i == currentIndex ? currentPaint : normalPaint);
        }
    }

    private static class LrcLine implements Comparable<LrcLine> {
        final long time;
        final String text;

        LrcLine(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(LrcLine other) {
            return time < other.time ? -1 : (time == other.time ? 0 : 1);
        }
    }
}
