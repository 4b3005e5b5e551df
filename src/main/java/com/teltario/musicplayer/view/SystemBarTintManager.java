package com.teltario.musicplayer.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teltario.musicplayer.util.FeedbackUtil;

/**
 * Colours the strip under a translucent status bar. The strip is a view added once to the top of
 * the window's decor view and reused by later managers of the same activity.
 */
public class SystemBarTintManager {

    private static final String TAG_STATUS_BAR_VIEW = "status_bar_tint_view";

    private final View statusBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View view = decorView.findViewWithTag(TAG_STATUS_BAR_VIEW);
        if (view == null) {
            view = new View(activity);
            view.setTag(TAG_STATUS_BAR_VIEW);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, FeedbackUtil.getStatusBarHeight(activity));
            params.gravity = Gravity.TOP;
            view.setLayoutParams(params);
            view.setVisibility(View.GONE);
            decorView.addView(view);
        }
        statusBarView = view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }
}
