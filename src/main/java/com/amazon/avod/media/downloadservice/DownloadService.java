package com.amazon.avod.media.downloadservice;

/**
 * Runs the media framework's downloads.
 */
public interface DownloadService {
    /**
     * While restricted, downloads that playback doesn't wait on yield the network: fewer of them run at once.
     */
    void restrictBackgroundDownloads(boolean shouldRestrict);
}
