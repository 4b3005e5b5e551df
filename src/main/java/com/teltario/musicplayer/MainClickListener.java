/*
 * Handles taps on the two buttons of the activity's rateDialog. mTvFeed sends feedback through
 * FeedbackUtil and closes the dialog, mTVikown only closes it, and other ids do nothing.
 */
package com.teltario.musicplayer;

import android.view.View;

import com.teltario.musicplayer.util.FeedbackUtil;
import com.musicplayer.stylemusic.R;

class MainClickListener implements View.OnClickListener {
    final MainActivity activity;
    MainClickListener(MainActivity activity){
        this.activity = activity;
    } 	
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTvFeed:
			FeedbackUtil.sendFeedback(activity.context);
			 if (activity.rateDialog != null) {
                 activity.rateDialog.dismiss();
             }
			break;
		case R.id.mTVikown:
			 if (activity.rateDialog != null) {
                 activity.rateDialog.dismiss();
             }
			break;
		}
		
	}
};
