package com.amazon.avod.media.playback.support;

import android.content.Context;

import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.libraries.LoadableNativeLibrary;
import com.amazon.avod.media.framework.libraries.PlaybackNativeLibrariesLoader;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.playback.renderer.RendererSchemeType;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * A way of rendering video on the device: its decoders and DRM framework, whether the device can
 * use it, and the renderers it creates.
 */
public interface RendererScheme {
    /**
     * Checks whether the device can play with this scheme and keeps the answer for
     * {@link #getAvailabilityStatus()}.
     */
    @Nonnull
    AvailabilityStatus isAvailable(@Nonnull Context context);

    /**
     * Sets up the scheme's DRM framework and capability detector; runs before the scheme creates
     * renderers.
     */
    void initialize(@Nonnull MediaSystemSharedContext context,
                    @Nonnull MediaProfiler profiler,
                    @Nonnull FileSystem fileSystem,
                    @Nonnull PlaybackNativeLibrariesLoader nativeLibrariesLoader,
                    @Nonnull RendererSchemeOverrides overrides);

    @Nonnull
    Set<LoadableNativeLibrary> getNativeLibraries();

    @Nonnull
    DrmFramework getDrmFramework();

    @Nonnull
    DeviceCapabilityDetector getCapabilityDetector();

    @Nonnull
    VideoRenderer createRenderer();

    @Nonnull
    RendererSchemeType getSchemeType();

    @Nonnull
    AvailabilityStatus getAvailabilityStatus();

    /**
     * Tells the scheme that the player was reset, so it drops what it holds for the device.
     */
    void notifyReset();
}
