/*
 * Produces a device media event on demand. Each produceMediaEvents call reads the manufacturer,
 * model and SDK level from android.os.Build and the renderer scheme type from the scheme
 * controller. It then appends one DeviceMediaEvent with those values to the media event queue.
 */
package com.amazon.avod.media.playback.reporting.aloysius;

import android.content.Context;
import android.os.Build;

import com.amazon.avod.media.events.MediaEventProducer;
import com.amazon.avod.media.events.MediaEventQueue;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.media.playback.support.RendererSchemeController;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Adds the device (maker, model, Android version) and the renderer scheme playback uses on it to
 * each batch of media events.
 */
public class AloysiusDeviceReporter implements MediaEventProducer {
    @Nonnull
    private final MediaEventQueue mMediaEventQueue;
    @Nonnull
    private final RendererSchemeController mRendererSchemeController;

    public AloysiusDeviceReporter(@Nonnull final MediaEventQueue mediaEventQueue, @Nonnull final Context context,
            @Nonnull final RendererSchemeController rendererSchemeController) {
        mMediaEventQueue = checkNotNull(mediaEventQueue, "mediaEventQueue");
        checkNotNull(context, "context");
        mRendererSchemeController = checkNotNull(rendererSchemeController, "rendererSchemeController");
    }

    @Override
    public void produceMediaEvents() {
        // The controller is queried with both arguments null, and only name() of the returned
        // scheme's type enum constant is kept, so the reported scheme is a plain string.
        mMediaEventQueue.add(new DeviceMediaEvent(Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT,
                mRendererSchemeController.getRendererScheme(null, null).getSchemeType().name()));
    }

    /**
     * The device and its renderer scheme.
     */
    static class DeviceMediaEvent implements MediaEvent {
        private final String mManufacturer;
        private final String mModel;
        private final int mSdkVersion;
        private final String mRendererScheme;

        /**
         * Manufacturer and model may be null and are stored as given; the renderer scheme name is
         * required, and a null one makes checkNotNull throw NullPointerException.
         */
        DeviceMediaEvent(@Nullable final String manufacturer, @Nullable final String model, final int sdkVersion,
                @Nonnull final String rendererScheme) {
            mManufacturer = manufacturer;
            mModel = model;
            mSdkVersion = sdkVersion;
            mRendererScheme = checkNotNull(rendererScheme, "rendererScheme");
        }

        @Nullable
        public String getManufacturer() {
            return mManufacturer;
        }

        @Nullable
        public String getModel() {
            return mModel;
        }

        /**
         * The SDK version comes from Build.VERSION.SDK_INT, the platform API level, kept as an
         * int.
         */
        public int getSdkVersion() {
            return mSdkVersion;
        }

        @Nonnull
        public String getRendererScheme() {
            return mRendererScheme;
        }

        @Nonnull
        @Override
        public MediaEventType getMediaEventType() {
            // The Device type tag identifies this event's kind to consumers of the queue.
            return MediaEventType.Device;
        }
    }
}
