/*
 * On any message, reads AudioService.audioList at currentIndex, keeps that song as
 * activity.currentSong and copies it into the now-playing views. It ends with bindLrc, the same
 * call LrcFileChosenListener makes after a new lyrics file is chosen.
 */
package com.teltario.musicplayer.activity;

import android.os.Handler;
import android.os.Message;

import com.teltario.musicplayer.service.AudioService;
import com.teltario.musicplayer.util.MusicUtils;
import com.musicplayer.stylemusic.R;
import com.almerix.greendao.AudioInfo;

/**
 * Redraws the now-playing screen for AudioService's current song: title, times, favourite, play
 * button, cover and lyrics.
 */
class UiHandler extends Handler {
    final ActivityAudioPlay activity;

    UiHandler(ActivityAudioPlay activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skips when there is no queue or the index is past its end, e.g. index 3 on a two-song
        // queue.
        if (AudioService.audioList == null || AudioService.currentIndex >= AudioService.audioList.size()) {
            return;
        }
        AudioInfo song = AudioService.audioList.get(AudioService.currentIndex);
        activity.currentSong = song;
        // Duration is kept as a decimal string; a null or non-numeric value throws here, so every
        // queued song needs one, as ViewIntentRunnable sets after play.
        int duration = Integer.parseInt(song.getDuration());
        activity.seekBar.setMax(duration);
        activity.titleText.setText(song.getTitle());
        activity.seekEndText.setText(MusicUtils.formatTime(duration));
        // The favourite flag is the string "1"; any other value, null included, shows the empty
        // icon.
        activity.favoriteButton.setImageResource("1".equals(song.getFavorite()) ? R.drawable.icon_favorite : R.drawable.icon_favorite_no);
        // Songs from the system media store take their cover from the media and album ids; others,
        // or those lacking an id, use the stored cover path.
        if ("SrcFromSysDb".equals(song.getSrcFrom()) && song.getMediaId() != null && song.getAlbumId() != null) {
            activity.playView.setCover(MusicUtils.getCoverBitmap(activity, Long.parseLong(song.getMediaId()),
                    Long.parseLong(song.getAlbumId()), false, false));
        } else {
            activity.playView.setCover(song.getCoverPath());
        }
        // The button shows the pause icon while playing, and the cover view is played or paused to
        // match.
        if (AudioService.player != null && AudioService.player.isPlaying()) {
            activity.playButton.setImageResource(R.drawable.icon_play_pause);
            activity.playView.play();
        } else {
            activity.playButton.setImageResource(R.drawable.icon_play);
            activity.playView.pause();
        }
        activity.bindLrc(song);
    }
}
