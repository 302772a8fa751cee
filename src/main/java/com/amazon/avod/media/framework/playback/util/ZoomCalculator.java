package com.amazon.avod.media.framework.playback.util;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.framework.config.PlaybackZoomConfig;
import com.amazon.avod.media.framework.platform.DeviceConfiguration;
import com.amazon.avod.media.playback.util.VideoRegion;
import com.amazon.avod.playback.PlaybackZoomLevel;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

import javax.annotation.Nonnull;

/**
 * Calculates a {@link VideoRegion} given a {@link PlaybackZoomLevel} constraint and the size of
 * the parent layout for the playback surface view on a given device.
 */
public class ZoomCalculator {
    /**
     * Invisible zoom regions sit at -1,-1 so nothing is drawn on screen. The config flag picks a
     * 0x0 or a 1x1 size.
     */
    private static final VideoRegion OFF_SCREEN_REGION = new VideoRegion(-1, -1, 0, 0);
    private static final VideoRegion OFF_SCREEN_REGION_NON_ZERO = new VideoRegion(-1, -1, 1, 1);
    /**
     * Tolerance for comparing double aspect ratios. It is a boxed Double that unboxes in each
     * comparison.
     */
    private static final Double DELTA = 0.01;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final VideoRegion mScreenVideoRegion;

    private final boolean mInvisibleZoomHasNonZeroSize;

    /**
     * Both are 0 until setVideoResolution is called, and getVideoRegion divides by them for every
     * zoom level except INVISIBLE.
     */
    private int mVideoResolutionHeight;
    private int mVideoResolutionWidth;

    /**
     * Held weakly so the calculator does not keep the view alive. Once the view is collected, the
     * usable size falls back to the device screen.
     */
    private WeakReference<ViewGroup> mParentViewGroup;

    /**
     * Bootstraps a new ZoomCalculator with the given device configuration.
     */
    public ZoomCalculator(final DeviceConfiguration deviceConfiguration) {
        mScreenWidth = deviceConfiguration.getScreenWidth();
        mScreenHeight = deviceConfiguration.getScreenHeight();

        mScreenVideoRegion = new VideoRegion(0, 0, mScreenWidth, mScreenHeight);

        mInvisibleZoomHasNonZeroSize = PlaybackZoomConfig.getInstance().doesInvisibleZoomHaveNonZeroSize();
    }

    /**
     * @return a {@link VideoRegion} that matches the size of the screen. Signifying a full screen
     *         video region with regards to the screen size, and not the parent
     *         {@link View} element.
     */
    @Nonnull
    public VideoRegion getVideoRegionForScreenSize() {
        return mScreenVideoRegion;
    }

    /**
     * Overrides the parent layout to use for size calculations.
     * @param parentViewGroup ViewGroup to override with.
     */
    public void setParentLayoutOverride(@Nonnull final ViewGroup parentViewGroup) {
        mParentViewGroup = new WeakReference<>(Preconditions.checkNotNull(parentViewGroup, "parentViewGroup"));
    }

    /**
     * Overrides the video resolution to use for size calculations.
     * @param resolution Resolution to override with.
     */
    public void setVideoResolution(@Nonnull final VideoResolution resolution) {
        mVideoResolutionWidth = resolution.getWidth();
        // An aspect ratio of -1 means none is set, so the height is used as is
        if (Math.abs(resolution.getAspectRatio() - -1.0) > DELTA) {
            // Height is derived from width and aspect ratio and truncated. For example, 1920 at
            // 2.0 gives 960, and 1920 at 2.39 gives 803.
            mVideoResolutionHeight = (int) (mVideoResolutionWidth / resolution.getAspectRatio());
        } else {
            mVideoResolutionHeight = resolution.getHeight();
        }
    }

    /**
     * @return The viewable width.
     */
    private int getUsableScreenWidth() {
        final ViewGroup parentViewGroup = (mParentViewGroup != null) ? mParentViewGroup.get() : null;
        // A view that has not been laid out reports width 0. In that case the device screen width
        // is used.
        if (parentViewGroup != null && parentViewGroup.getWidth() > 0) {
            return parentViewGroup.getWidth();
        } else {
            return mScreenWidth;
        }
    }

    /**
     * @return The viewable height.
     */
    private int getUsableScreenHeight() {
        final ViewGroup parentViewGroup = (mParentViewGroup != null) ? mParentViewGroup.get() : null;
        // Same fallback as the width: height 0 before layout means the device screen height is
        // used.
        if (parentViewGroup != null && parentViewGroup.getHeight() > 0) {
            return parentViewGroup.getHeight();
        } else {
            return mScreenHeight;
        }
    }
    
    /**
     * Calculates a {@link VideoRegion} given a {@link PlaybackZoomLevel} constraint.
     * 
     * @param desiredZoomLevel
     *            The desired {@link PlaybackZoomLevel} for the {@link VideoRegion}.
     * @return A {@link VideoRegion} describing how the video will be displayed in order to
     *         satisfy the requested {@link PlaybackZoomLevel} and aspect ratio.
     *
     * @throws IllegalArgumentException if {@code desiredZoomLevel} is
     *         {@link PlaybackZoomLevel#NO_ZOOM}, which is not supported by this method.
     */
    @Nonnull
    public VideoRegion getVideoRegion(@Nonnull PlaybackZoomLevel desiredZoomLevel) {
        // NO_ZOOM is rejected outright. Its ratio is still used below as the native-size
        // threshold.
        Preconditions.checkArgument(desiredZoomLevel != PlaybackZoomLevel.NO_ZOOM,
                "No zoom is not supported by the ZoomCalculator.");

        // Checked before any size math, so INVISIBLE works even before a video resolution is set.
        if (desiredZoomLevel.getZoomLevel() == PlaybackZoomLevel.ZoomLevel.INVISIBLE) {
            return mInvisibleZoomHasNonZeroSize ? OFF_SCREEN_REGION_NON_ZERO : OFF_SCREEN_REGION;
        }

        // FULL_SCREEN can be swapped for RATIO_239_1 when the video already matches the screen
        // ratio.
        if (desiredZoomLevel == PlaybackZoomLevel.FULL_SCREEN) {
            desiredZoomLevel = getZoomLevelForFullScreen();
        }

        // Calculate the ratios for scaling up of the native resolution
        final double widthScalingFactor = (double) getUsableScreenWidth() / mVideoResolutionWidth;
        // Example: a 1920x1080 area and a 1280x720 video give 1.5 for both factors.
        final double heightScalingFactor = (double) getUsableScreenHeight() / mVideoResolutionHeight;
        final double videoAspectRatio = (double) mVideoResolutionWidth / mVideoResolutionHeight;

        double scalingFactor;
        // Ideal scaling factors based on the desired zoom level
        if (desiredZoomLevel.getZoomLevel() == PlaybackZoomLevel.ZoomLevel.NATIVE) {
            // min ensures the video is not largered than the screen, in either direction
            scalingFactor = Math.min(widthScalingFactor, heightScalingFactor);
        } else if (desiredZoomLevel.getZoomLevel() == PlaybackZoomLevel.ZoomLevel.FULL_SCREEN) {
            // max ensures the screen is filled in both directions. masks of edges of video.
            scalingFactor = Math.max(widthScalingFactor, heightScalingFactor);
        } else if (desiredZoomLevel.getZoomRatio() < PlaybackZoomLevel.NO_ZOOM.getZoomRatio()) {
            // A custom zoom in that's smaller than the native size.
            scalingFactor = Math.min(widthScalingFactor, heightScalingFactor)
                    * desiredZoomLevel.getZoomRatio();
        } else {
            // Scale based on the source video such that the source video fits within the
            // specified aspect ratio bucket.
            double maxDesiredVsVideoAspectRatio =
                    Math.max(desiredZoomLevel.getZoomRatio(), videoAspectRatio);
            // Dividing the larger ratio by the smaller gives a multiplier of at least 1, so this
            // branch always scales at least as far as filling the area. For example, a 2.39 zoom
            // on a 16:9 video (about 1.78) gives a multiplier of about 1.34.
            double minDesiredVsVideoAspectRatio =
                    Math.min(desiredZoomLevel.getZoomRatio(), videoAspectRatio);

            // A custom zoom that's bigger than then native size. We need to add a bounding
            // aspect ratio.
            // this max(aspectRatio) returns the larger of the video width / height ratio and
            // the desired zoom ratio. The largest value returned by this max call indicates which side
            // of the video the bucket crops: a zoom ratio wider than the video's crops its height, so
            // the multiplier scales the height factor, else the width factor.
            scalingFactor = Math.max(Math.max(widthScalingFactor, heightScalingFactor),
                    (desiredZoomLevel.getZoomRatio() > videoAspectRatio ? heightScalingFactor : widthScalingFactor)
                            * (maxDesiredVsVideoAspectRatio / minDesiredVsVideoAspectRatio));
        }

        // Scale the video resolution based on the calculated scaling factor
        final int height = (int) (mVideoResolutionHeight * scalingFactor);
        // Both casts truncate toward zero, so the scaled size can be a pixel short of the exact
        // value.
        final int width = (int) (mVideoResolutionWidth * scalingFactor);

        // Calculate the center of the screen based on the newly scaled resolution
        final int yOffset = (getUsableScreenHeight() - height) / 2;
        // Offsets go negative when the scaled video is larger than the area, which crops both
        // edges equally. For example, width 2560 on a 1920 area gives xOffset -320.
        final int xOffset = (getUsableScreenWidth() - width) / 2;
        
        // Argument order is y offset, x offset, width, height.
        return new VideoRegion(yOffset, xOffset, width, height);
    }

    /**
     * Returns RATIO_239_1 when the usable area ratio and the video ratio differ by less than
     * DELTA. Otherwise FULL_SCREEN is returned unchanged.
     */
    private PlaybackZoomLevel getZoomLevelForFullScreen() {
        PlaybackZoomLevel desiredZoomLevel = PlaybackZoomLevel.FULL_SCREEN;

        // Uses the parent layout size when one is available, not the device screen size.
        final double screenAspectRatio = (double) getUsableScreenWidth() / getUsableScreenHeight();
        final double videoAspectRatio = (double) mVideoResolutionWidth / mVideoResolutionHeight;

        // We only want to change the zoom level to 2.39:1 if the video aspect ratio matches the
        // screen's, which means the custom desired ratio will take us to the next bucket, 2.39:1
        if (DELTA > Math.abs(screenAspectRatio - videoAspectRatio)) {
            desiredZoomLevel = PlaybackZoomLevel.RATIO_239_1;
            DLog.logf("Adjusting custom zoom for screen %dx%d, and video %dx%d",
                    getUsableScreenWidth(),
                    getUsableScreenHeight(),
                    mVideoResolutionWidth,
                    mVideoResolutionHeight);

        }

        return desiredZoomLevel;
    }

}
