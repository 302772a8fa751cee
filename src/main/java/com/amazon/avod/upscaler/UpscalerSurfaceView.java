/*
 * Sizes a FoveaSurfaceView in one of three modes: fit-to-screen, which shrinks one side so the
 * video's aspect ratio is kept; fixed, which reports exactly the set dimensions; otherwise default
 * measuring. The aspect ratio is set only by setFixedDimensions, so fit-to-screen acts only after
 * that call has set positive sizes.
 */
package com.amazon.avod.upscaler;

import android.content.Context;

import com.amazon.avod.media.playback.android.FixedDimensionView;
import com.norlalio.library.FoveaSurfaceView;

import javax.annotation.Nonnull;

/**
 * An extension of the FoveaSurfaceView with optional aspect ratio adjustments. If not set, the
 * default behavior of FoveaSurfaceView is a no-op.
 *
 */
public class UpscalerSurfaceView extends FoveaSurfaceView implements FixedDimensionView {
    /**
     * Zero means unknown, and onMeasure then falls back to default measuring.
     */
    private float mVideoAspectRatio = 0f;
    private boolean mFitToScreen;
    /**
     * -1 marks unset; a dimension of 0 still counts as fixed.
     */
    private int mFixedWidth = -1;
    private int mFixedHeight = -1;

    public UpscalerSurfaceView(@Nonnull final Context context) {
        super(context);
    }

    @Override
    public void setFixedDimensions(final int width, final int height) {
        mFixedWidth = width;
        mFixedHeight = height;
        // Cleared because onMeasure checks fit-to-screen first and would otherwise ignore the
        // fixed size.
        mFitToScreen = false;

        // Non-positive sizes keep any earlier aspect ratio.
        if (width > 0 && height > 0) {
            mVideoAspectRatio = (float) width / height;
        }

        requestLayout();
    }

    @Override
    public void setFitToScreen(final boolean shouldFitToScreen) {
        mFitToScreen = shouldFitToScreen;
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (mFitToScreen) {
            if (mVideoAspectRatio <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // Sizes from the previous measure pass; before any pass they are 0 and the check below
            // falls back.
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (width <= 0 || height <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            float screenAspect = (float) width / height;
            // For example, 16:9 video (about 1.778) on 1920x1200 (1.6) gives about 0.111, so
            // height becomes 1080; 4:3 video on 1920x1080 gives -0.25, so width becomes 1440.
            float aspectRatioDiff = (mVideoAspectRatio / screenAspect) - 1;
            if (Math.abs(aspectRatioDiff) <= 0.01f) {
                // Screen size matches video size; no adjustments needed.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // Set width or height so that video can be fit into the screen while maintaining its natural aspect ratio.
            if (aspectRatioDiff > 0) {
                height = (int) (width / mVideoAspectRatio);
            } else {
                width = (int) (height * mVideoAspectRatio);
            }

            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (mFixedWidth >= 0 && mFixedHeight >= 0) {
            // Ignores the parent's measure specs entirely.
            setMeasuredDimension(mFixedWidth, mFixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
