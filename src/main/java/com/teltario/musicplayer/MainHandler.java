/*
 * Refreshes the mini player in MainActivity when a message with what 1 arrives. It sets the play
 * button background and picks a placeholder cover for the current theme. It then loads the current
 * track's cover and shows the track's title and singer. Messages with what 0, or any other value,
 * do nothing. The handler reads the shared static AudioService.audioList and currentIndex, so
 * message 1 needs a non-null list and an in-range index, or get throws. The implicit Handler()
 * constructor binds to the Looper of the thread that builds this object, and handleMessage runs on
 * that thread.
 */
package com.teltario.musicplayer;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.util.MusicUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.musicplayer.stylemusic.R;

class MainHandler extends Handler{
    final MainActivity activity;
    MainHandler(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        switch (msg.what){
            case 0:{
                break;
            }
            case 1:{
                activity.playButton.setBackgroundResource(R.drawable.icon_play_pause_small);
                GenericDraweeHierarchy genericDraweeHierarchy = activity.audioCover.getHierarchy();
                // A theme name matching none of the branches keeps the placeholder set earlier. A
                // null themeName throws on equals.
                if(activity.themeName.equals("themeDefault")){
                    genericDraweeHierarchy.setPlaceholderImage(R.drawable.icon_cover_default);
                } else if (activity.themeName.equals("themeBlue")){
                    genericDraweeHierarchy.setPlaceholderImage(R.drawable.icon_cover_default_blue);
                } else if (activity.themeName.equals("themeGreen")){
                    genericDraweeHierarchy.setPlaceholderImage(R.drawable.icon_cover_default_green);
                } else if (activity.themeName.equals("themeOrange")){
                    genericDraweeHierarchy.setPlaceholderImage(R.drawable.icon_cover_default_orange);
                } else if (activity.themeName.equals("themeRed")) {
                    genericDraweeHierarchy.setPlaceholderImage(R.drawable.icon_cover_default_red);
                } else if (activity.themeName.equals("themeDarkblue")){
                    genericDraweeHierarchy.setPlaceholderImage(R.drawable.icon_cover_default_darkblue);
                }
                // Media-store tracks take their cover from the album art URI, e.g. album id "42"
                // appends 42 to ALBUM_ART_URI. A null or non-numeric album id makes parseLong throw.
                if("SrcFromSysDb".equals(AudioService.audioList.get(AudioService.currentIndex).getSrcFrom())){
                    Uri albumUri = ContentUris.withAppendedId(MusicUtils.ALBUM_ART_URI, Long.parseLong(AudioService.audioList.get(AudioService.currentIndex).getAlbumId()));
                    activity.audioCover.setImageURI(albumUri);
                } else {
                    // For other sources, a null or empty cover path makes no setImageURI call, so
                    // the view keeps the image it already had.
                    String coverPath = AudioService.audioList.get(AudioService.currentIndex).getCoverPath();
                    if(!TextUtils.isEmpty(coverPath)){
                        activity.audioCover.setImageURI(Uri.parse(coverPath));
                    }
                }
                activity.smallTitle.setText(AudioService.audioList.get(AudioService.currentIndex).getTitle());
                activity.smallSinger.setText(AudioService.audioList.get(AudioService.currentIndex).getSinger());
                break;
            }
        }
    }
}
