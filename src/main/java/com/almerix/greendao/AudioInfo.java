/*
 * Holds one row of the AUDIO_INFO table as a plain bean, which AudioInfoDao fills from or copies
 * into its columns by position when loading and saving. Every field but id is a String and is
 * stored as TEXT, size and duration included. Any field may be null. A null field is written as
 * SQL NULL and is read back as null, never as an empty string.
 */
package com.almerix.greendao;

public class AudioInfo {
    /**
     * Null until the row is inserted; AudioInfoDao then sets it to the row id SQLite assigned, and
     * getKey returns it from then on.
     */
    private Long id;
    private String title;
    private String singer;
    private String album;
    private String size;
    private String duration;
    private String path;
    private String fileName;
    private String mediaId;
    private String albumId;
    private String lrcPath;
    private String srcFrom;
    private String coverPath;
    private String favorite;

    /**
     * AudioInfoDao.readEntity calls this no-argument constructor and then sets every field from
     * the cursor.
     */
    public AudioInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getLrcPath() {
        return lrcPath;
    }

    public void setLrcPath(String lrcPath) {
        this.lrcPath = lrcPath;
    }

    public String getSrcFrom() {
        return srcFrom;
    }

    public void setSrcFrom(String srcFrom) {
        this.srcFrom = srcFrom;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
