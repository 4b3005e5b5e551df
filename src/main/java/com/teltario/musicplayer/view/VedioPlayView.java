package com.teltario.musicplayer.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.musicplayer.stylemusic.R;

/**
 * The turning disc of the now-playing screen. prev() and next() restart the turn and ask the ui
 * handler (what = 1) to redraw the screen for the new track.
 */
public class VedioPlayView extends ImageView {

    public boolean isInited;
    private boolean playing;
    private Handler uiHandler;
    private ObjectAnimator rotation;

    public VedioPlayView(Context context) {
        super(context);
    }

    public VedioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUiHandler(Handler handler) {
        this.uiHandler = handler;
    }

    /** Shows the bitmap, or the default cover when it is null. */
    public void setCover(Bitmap bitmap) {
        if (bitmap == null) {
            setImageResource(R.drawable.icon_cover_default);
        } else {
            setImageBitmap(bitmap);
        }
    }

    /** Shows the image file at path, or the default cover when it cannot be decoded. */
    public void setCover(String path) {
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        setCover(bitmap);
    }

    /**
     * Starts turning endlessly, one turn in about 20 seconds. It turns the view's rotation rather
     * than running a view animation, which would keep the disc drawn while it is hidden.
     */
    public void play() {
        if (rotation == null) {
            rotation = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            rotation.setDuration(20000);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(ValueAnimator.INFINITE);
        }
        rotation.start();
        playing = true;
        isInited = true;
    }

    public void pause() {
        if (rotation != null) {
            rotation.cancel();
        }
        setRotation(0);
        playing = false;
    }

    public boolean isPlay() {
        return playing;
    }

    public void prev() {
        restart();
    }

    public void next() {
        restart();
    }

    /** The animator would otherwise go on turning a closed screen's disc. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
    }

    private void restart() {
        pause();
        play();
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(1);
        }
    }
}
