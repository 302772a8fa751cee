package com.amazon.avod.playbackclient.subtitle.download;

/**
 * Gets the subtitles of a playback, from its start to its end.
 */
public interface SubtitleDownloader {
    void initialize();

    void startDownload();

    /**
     * Called once everything there is to get has been got.
     */
    void downloadFinished();

    void destroy();
}
