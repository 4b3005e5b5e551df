/*
 * Holds one PLAY_LIST_AUDIO row that pairs a playlist id with an audio id; both are plain INTEGER
 * columns, and the table declares no foreign keys.
 */
package com.almerix.greendao;

public class PlayListAudio {
    private Long id;
    private Long playlistId;
    private Long audioId;

    public PlayListAudio() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(Long playlistId) {
        this.playlistId = playlistId;
    }

    public Long getAudioId() {
        return audioId;
    }

    public void setAudioId(Long audioId) {
        this.audioId = audioId;
    }
}
