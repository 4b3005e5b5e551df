/*
 * Static helpers for sending feedback by e-mail through a chooser, changing a view's margins and
 * reading the status bar height.
 */
package com.teltario.musicplayer.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.musicplayer.stylemusic.R;

public class FeedbackUtil {

    /** Opens an e-mail app with the feedback subject filled in. */
    public static void sendFeedback(Context context) {
        // ACTION_SENDTO with a bare "mailto:" limits the chooser to apps that handle mail
        // addresses.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
        Intent chooser = Intent.createChooser(mail, context.getString(R.string.rate_feedback));
        // NEW_TASK lets the call start an activity from a context that is not an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params have no margins are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimension, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
