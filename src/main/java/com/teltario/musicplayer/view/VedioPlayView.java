package com.teltario.musicplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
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

    /** Starts turning endlessly, one turn in about 20 seconds. */
    public void play() {
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(20000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        startAnimation(rotate);
        playing = true;
        isInited = true;
    }

    public void pause() {
        clearAnimation();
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

    private void restart() {
        clearAnimation();
        play();
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(1);
        }
    }
}
