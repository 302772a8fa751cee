package com.amazon.avod.upscaler;

import android.util.Size;
import android.view.SurfaceView;

import java.nio.ByteBuffer;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Interface takes in video frames and upscales them individually for next stage processing
 * (e.g: display, re-encoding).
 *
 */
public interface Upscaler {
    /**
     * Gets current status of the upscaler. Status will indicate whether the upscaler is upscaling,
     * passing through frames or shut down in error.
     *
     * @return current status of the upscaler
     */
    @Nonnull
    UpscalerStatus getUpscalerStatus();

    /**
     * List of resolutions supported by the upscaler.
     * @return supported video resolutions.
     */
    @Nonnull
    List<Size> getSupportedResolutions();

    /**
     * Upscales video frames and renders it to the output surface.
     *
     * @param byteBuffer is the byte buffer provides upscaler with information about video frame.
     * @param timestampInUs is the timestamp of the video frame.
     * @param width is video frame width in pixels.
     * @param height is video frame height in pixels.
     * @param stride is number of pixels from one row to the next.
     * @param sliceHeight is rows of data to be stored contiguously.
     * @param colorFormat is the pixel format of the frame.
     * @return true if video frame is upscaled successfully.
     */
    boolean upscaleAndRenderByteBuffer(@Nonnull final ByteBuffer byteBuffer,
                                       final long timestampInUs,
                                       final int width,
                                       final int height,
                                       final int stride,
                                       final int sliceHeight,
                                       final int colorFormat);

    /**
     * Prepares the upscaler for display on the given surface at the given aspect ratio.
     * FoveaUpscaler requires the view to be a FoveaSurfaceView and throws IllegalStateException
     * otherwise.
     */
    void initialize(final float videoDisplaySpaceAspectRatio, @Nonnull final SurfaceView foveaSurfaceView);

    /**
     * Signals that playback has begun on the upscaler's surface.
     */
    void onPlaybackStart();

    /**
     * Signals that playback has ended.
     */
    void onPlaybackStop();

    /**
     * Reports that the frame at the given timestamp, in microseconds, was not passed to
     * upscaleAndRenderByteBuffer.
     */
    void onFrameDropped(long timestampInUs);
}
