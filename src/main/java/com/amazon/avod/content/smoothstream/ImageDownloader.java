package com.amazon.avod.content.smoothstream;

import com.amazon.avod.content.image.TrickplayManifest;
import com.amazon.avod.media.TimeSpan;

import javax.annotation.Nonnull;

/**
 * Downloads the trickplay (scrubbing) images of a stream and keeps them on disk.
 */
public interface ImageDownloader {
    /**
     * Stops every download; the images stay on disk until {@link #dispose()}.
     */
    void stop();

    /**
     * Deletes the downloaded images; only once stopped.
     */
    void dispose();

    /**
     * @return the times of the downloaded images and the files that hold them.
     */
    @Nonnull
    TrickplayManifest getTrickplayManifest();

    void addListener(@Nonnull ImageDownloaderListener imageDownloaderListener);

    /**
     * Tells the listeners whether the images are ready to show, and how long that took.
     */
    void notifyListeners(boolean isReadyForConsumption, @Nonnull TimeSpan timeToReady);

    /**
     * @return the name of the way this downloader goes through the stream, as its metrics report it.
     */
    @Nonnull
    String getImageDownloaderStrategy();

    /**
     * Hears whether the downloaded images are ready to show.
     */
    interface ImageDownloaderListener {
        void onStatusUpdated(boolean isReadyForConsumption, @Nonnull TimeSpan timeToReady,
                @Nonnull String imageDownloaderStrategy);
    }
}
