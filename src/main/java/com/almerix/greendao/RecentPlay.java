/*
 * Holds one RECENT_PLAY row: an audio id and a playTime, both INTEGER columns in RecentPlayDao,
 * plus the id set after insert.
 */
package com.almerix.greendao;

public class RecentPlay {
    private Long id;
    private Long audioId;
    private Long playTime;

    public RecentPlay() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAudioId() {
        return audioId;
    }

    public void setAudioId(Long audioId) {
        this.audioId = audioId;
    }

    public Long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Long playTime) {
        this.playTime = playTime;
    }
}
