/*
 * Adapts the Fovea library to the Upscaler interface: construction fetches the library's instance
 * and initialises it with the application context, and every later call is forwarded to that
 * instance. initialize must be given a FoveaSurfaceView before frames go through
 * upscaleAndRenderByteBuffer, which times each frame call and logs it.
 */
package com.amazon.avod.upscaler;

import android.content.Context;
import android.util.Size;
import android.view.SurfaceView;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.base.Ticker;
import com.norlalio.library.Fovea;
import com.norlalio.library.FoveaSurfaceView;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Implementation of upscaler object which uses the Fovea library.
 *
 */
public class FoveaUpscaler implements Upscaler {
    /**
     * Instance returned by Fovea.getInstance(); all work goes through it, so this adapter keeps no
     * other state.
     */
    private final Fovea mFovea;

    /**
     * Constructor for FoveaUpscaler class.
     *
     * @param applicationContext is the application context.
     */
    public FoveaUpscaler(@Nonnull final Context applicationContext) {
        Preconditions.checkNotNull(applicationContext, "appContext");
        // Started before the instance lookup, so the logged time covers both getting the instance
        // and initialising it.
        final Stopwatch stopwatch = Stopwatch.createStarted(Ticker.systemTicker());
        mFovea = Fovea.getInstance();
        Fovea.initWithContext(applicationContext);
        DLog.logf("Fovea upscaler %s initialize took %s ms", mFovea, stopwatch.elapsed(TimeUnit.MILLISECONDS));
    }

    @Nonnull
    @Override
    public UpscalerStatus getUpscalerStatus() {
        // The library's own status value is translated into this package's UpscalerStatus.
        return UpscalerStatus.fromFoveaUpscalerStatus(mFovea.getUpScalerStatus());
    }

    @Nonnull
    @Override
    public List<Size> getSupportedResolutions() {
        return mFovea.getSupportedResolutions();
    }

    @Override
    public boolean upscaleAndRenderByteBuffer(@Nonnull final ByteBuffer buffer,
                                              final long timestampInUs,
                                              final int width,
                                              final int height,
                                              final int stride,
                                              final int sliceHeight,
                                              final int pixelFormatEnumVal) {
        // Times only the library call; the elapsed value is read after it returns, for the log.
        final Stopwatch stopwatch = Stopwatch.createStarted();
        final boolean upscaled = mFovea.upscaleAndRenderByteBuffer(buffer, timestampInUs, width, height, stride, sliceHeight, pixelFormatEnumVal);

        DLog.logf("Upscaler "
                + "upscaleFrame %dx%d stride %s sliceHeight %s "
                + "took %d ms "
                + "upscaled %s",
                width, height, stride, sliceHeight,
                stopwatch.elapsed(TimeUnit.MILLISECONDS),
                upscaled);
        // Returned unchanged; false means the library did not upscale this frame.
        return upscaled;
    }

    /**
     * Initializes Fovea upscaler.
     */
    @Override
    public void initialize(final float videoDisplaySpaceAspectRatio, @Nonnull final SurfaceView foveaSurfaceView) {
        Preconditions.checkNotNull(foveaSurfaceView, "foveaSurfaceView");
        // A plain SurfaceView fails with IllegalStateException rather than
        // IllegalArgumentException; the cast below relies on this check.
        Preconditions.checkState(foveaSurfaceView instanceof  FoveaSurfaceView,
                "Upscaler must be initialized with an instance of FoveaSurfaceView");
        mFovea.initialize(videoDisplaySpaceAspectRatio, (FoveaSurfaceView) foveaSurfaceView);
    }

    @Override
    public void onPlaybackStart() {
        mFovea.onPlaybackStart();
    }

    @Override
    public void onPlaybackStop() {
        mFovea.onPlaybackStop();
    }

    /**
     * Takes the dropped frame's timestamp in microseconds, like the one passed when rendering.
     */
    @Override
    public void onFrameDropped(long timestampInUs) {
        mFovea.onFrameDropped(timestampInUs);
    }
}
