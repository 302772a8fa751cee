/*
 * Adds one snapshot of the display's size and density to the media event queue each time
 * produceMediaEvents is called. The metrics are read from the context's resources on every call
 * rather than once at construction.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import android.content.Context;
import android.util.DisplayMetrics;

import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Adds the size and density of the device's display to each batch of media events.
 */
public class AloysiusDisplayReporter implements MediaEventProducer {
    @Nonnull
    private final MediaEventQueue mMediaEventQueue;
    @Nonnull
    private final Context mContext;

    public AloysiusDisplayReporter(@Nonnull final MediaEventQueue mediaEventQueue, @Nonnull final Context context) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
        mContext = checkNotNull(context, "context");
    }

    @Override
    public void produceMediaEvents() {
        // widthPixels and heightPixels are in pixels and densityDpi is in dots per inch; a 1920 by
        // 1080 screen at 320 dpi yields an event holding 1920, 1080 and 320.
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        mMediaEventQueue.add(new DisplayMediaEvent(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi));
    }

    /**
     * The display's size in pixels and its density in dots an inch.
     */
    static class DisplayMediaEvent implements MediaEvent {
        private final int mWidthPixels;
        private final int mHeightPixels;
        private final int mDensityDpi;

        /**
         * The values are stored as given, with no range checks.
         */
        DisplayMediaEvent(final int widthPixels, final int heightPixels, final int densityDpi) {
            mWidthPixels = widthPixels;
            mHeightPixels = heightPixels;
            mDensityDpi = densityDpi;
        }

        public int getWidthPixels() {
            return mWidthPixels;
        }

        public int getHeightPixels() {
            return mHeightPixels;
        }

        public int getDensityDpi() {
            return mDensityDpi;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            return MediaEventType.Display;
        }
    }
}
