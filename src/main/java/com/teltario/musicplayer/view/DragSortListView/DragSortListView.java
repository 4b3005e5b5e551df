package com.teltario.musicplayer.view.DragSortListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows can be moved: a long press picks a row up, moving tracks the row under the
 * finger, and lifting reports from and to to the drag listener when they differ. While a row is
 * held the list neither scrolls nor clicks.
 */
public class DragSortListView extends ListView implements AdapterView.OnItemLongClickListener {

    /**
     * Told when a row was dragged from one position to another.
     */
    public interface DragListener {

        void drag(int from, int to);
    }

    private DragListener dragListener;
    private boolean dragging;
    private int dragFrom;
    private int dragTo;

    public DragSortListView(Context context) {
        super(context);
        setOnItemLongClickListener(this);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        dragging = true;
        dragFrom = position;
        dragTo = position;
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION) {
                    dragTo = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Lets the list and its rows drop their own touch state without a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                if (dragFrom != dragTo && dragListener != null) {
                    dragListener.drag(dragFrom, dragTo);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
