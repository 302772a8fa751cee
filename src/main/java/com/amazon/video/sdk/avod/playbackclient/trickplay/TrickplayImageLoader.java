package com.amazon.video.sdk.avod.playbackclient.trickplay;

import android.graphics.drawable.Drawable;

import javax.annotation.Nonnull;

/**
 * Loads the preview images of the content for the seek bar.
 */
public interface TrickplayImageLoader {
    /**
     * Told of each preview image once it is loaded.
     */
    interface ImageLoaderListener {
        void onImageLoaded(@Nonnull Drawable image);
    }
}
