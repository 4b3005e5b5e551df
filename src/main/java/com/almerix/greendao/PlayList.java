/*
 * Holds one PLAY_LIST row for PlayListInfoDao, which maps id, name and sortOrder to _id, NAME and
 * SORT_ORDER. audioCount has no column, so after loading it stays null until set.
 */
package com.almerix.greendao;

public class PlayList {
    private Long id;
    private String name;
    private Long sortOrder;
    // Not stored: MainFragment fills it from PlayListAudio.
    private Long audioCount;

    public PlayList() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Long getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(Long audioCount) {
        this.audioCount = audioCount;
    }
}
