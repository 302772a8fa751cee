package com.amazon.avod.media.playback;

import android.view.Surface;
import android.view.ViewGroup;

import com.amazon.avod.media.framework.config.PlaybackZoomConfig;
import com.amazon.avod.playback.PlaybackZoomLevel;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 *
 * Maintains VideoRendering settings that can be used at any point by a
 * VideoPlayer.  These settings are supplied via
 * {@link VideoPlayer#setRenderingSettings(VideoRenderingSettings)}.
 */
public class VideoRenderingSettings {

    /**
     * Indicates that we should use the playback's default system UI flags and not change what the UX is already using.
     */
    public static final int SYSTEM_UI_FLAGS_NO_OVERRIDE = -1;

    /**
     * Held weakly so these settings do not keep the view hierarchy alive. getParentView can return
     * null once the view is collected, even when a non-null view was passed in.
     */
    private final WeakReference<ViewGroup> mParentViewGroup;
    private final Surface mSurface;
    private final SurfaceHandlingMode mSurfaceHandlingMode;
    private final PlaybackZoomLevel mPlaybackZoomLevel;
    private final int mSystemUIFlags;
    private final boolean mIsMediaOverlay;
    private final boolean mIsVideoTrackRecreationEnabled;

    /**
     *
     * Constructs a set of video rendering settings that allow the
     * player to instantiate its own {@link SurfaceView} instance.
     *
     * @param parentViewGroup Must be non-null.
     * @param systemUIFlags SYSTEM_UI_FLAGS_NO_OVERRIDE or the SYSTEM_UI_FLAGS applicable for the desired view.
     * @param isMediaOverlay Indicates that the audio should be designated as Media Overlay (audio ducking).
     */
    public VideoRenderingSettings(
            @Nonnull final ViewGroup parentViewGroup,
            final int systemUIFlags,
            final boolean isMediaOverlay,
            final boolean isVideoTrackRecreationEnabled) {
        mParentViewGroup = new WeakReference<>(Preconditions.checkNotNull(parentViewGroup, "parentViewGroup"));
        mSurface = null;
        mSurfaceHandlingMode = SurfaceHandlingMode.CREATE;
        // The zoom level is read from config once, here. Later config changes do not affect
        // settings that already exist.
        mPlaybackZoomLevel = PlaybackZoomConfig.getInstance().getPlaybackZoomLevel();
        mSystemUIFlags = systemUIFlags;
        mIsMediaOverlay = isMediaOverlay;
        mIsVideoTrackRecreationEnabled = isVideoTrackRecreationEnabled;
    }

    /// Used for constructing an "audio only" configuration
    public VideoRenderingSettings(final boolean isVideoTrackRecreationEnabled) {
        // An empty reference rather than a null field, so getParentView returns null instead of
        // throwing.
        mParentViewGroup = new WeakReference<>(null);
        mSurface = null;
        mSurfaceHandlingMode = SurfaceHandlingMode.AUDIO_ONLY;
        mPlaybackZoomLevel = PlaybackZoomConfig.getInstance().getPlaybackZoomLevel();
        mIsMediaOverlay = false;
        // Audio-only settings never override the system UI flags.
        mSystemUIFlags = SYSTEM_UI_FLAGS_NO_OVERRIDE;
        mIsVideoTrackRecreationEnabled = isVideoTrackRecreationEnabled;
    }

    /// Defaults to "audio only"
    public VideoRenderingSettings() {
        // Track recreation is disabled by default.
        this(false);
    }

    /**
     * Constructs a set of rendering settings that attach to a given {@link Surface}.
     *
     * @param parentViewGroup Must be non-null.
     * @param surface Must be non-null.
     */
    public VideoRenderingSettings(
            @Nonnull final ViewGroup parentViewGroup,
            @Nonnull final Surface surface) {
        mParentViewGroup = new WeakReference<>(Preconditions.checkNotNull(parentViewGroup, "parentViewGroup"));
        // This is the only constructor that sets a surface, so getSurface is non-null only in
        // ATTACH mode.
        mSurface = Preconditions.checkNotNull(surface, "surface");
        mSurfaceHandlingMode = SurfaceHandlingMode.ATTACH;
        mPlaybackZoomLevel = PlaybackZoomConfig.getInstance().getPlaybackZoomLevel();
        mIsMediaOverlay = false;
        mSystemUIFlags = VideoRenderingSettings.SYSTEM_UI_FLAGS_NO_OVERRIDE;
        // Track recreation is always off when attaching to a supplied surface.
        mIsVideoTrackRecreationEnabled = false;
    }

    @Nullable
    public ViewGroup getParentView() {
        // Null in audio-only mode, and also after the parent view has been garbage-collected.
        return mParentViewGroup.get();
    }

    @Nullable
    public Surface getSurface() {
        return mSurface;
    }
    
    @Nonnull
    public SurfaceHandlingMode getSurfaceHandlingMode() {
        return mSurfaceHandlingMode;
    }

    @Nonnull
    public PlaybackZoomLevel getPlaybackZoomLevel() {
        return mPlaybackZoomLevel;
    }

    /// See {@link View#setSystemUiVisibility(int)}
    /// See {@link SYSTEM_UI_FLAGS_NO_OVERRIDE}
    public int getSystemUIFlags() {
        return mSystemUIFlags;
    }

    /**
     * Part of the audio ducking behavior, designates the playback as overlaying other media, not alarms.
     */
    public boolean isMediaOverlay() {
        return mIsMediaOverlay;
    }

    public boolean isVideoTrackRecreationEnabled() {
        return mIsVideoTrackRecreationEnabled;
    }

}
