/*
 * Manages one SurfaceView inside a parent view. createAsync builds and adds it, setDimensions and
 * setVideoRegion resize or place it, and destroy removes it. Every view operation goes through
 * runOnMainThread, so mSurfaceView and mParentView are touched only on the main thread. This
 * object registers itself as the holder callback and relays surface creation and destruction to
 * the current listener, which unregisterListener can drop.
 */
package com.amazon.avod.media.playback.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.amazon.avod.media.playback.util.VideoRegion;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Creates the SurfaceView that video is rendered to inside a parent view, sizes and places it, and
 * tells a listener when its surface comes and goes. View work runs on the main thread.
 */
public class AndroidVideoSurface implements SurfaceHolder.Callback {
    /**
     * Told when the view's surface has been created or destroyed.
     */
    public interface CreationListener {
        void onCreated(@Nonnull SurfaceHolder holder);

        void onDestroyed(@Nonnull SurfaceHolder holder);
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is written on the calling thread and read in holder callbacks on the
     * main thread.
     */
    @Nullable private volatile CreationListener mListener;
    /**
     * Null before the creating runnable has run and after destroy. The resize methods do nothing
     * while it is null.
     */
    @Nullable private SurfaceView mSurfaceView;
    @Nullable private ViewGroup mParentView;

    public AndroidVideoSurface(@Nonnull final Context context) {
        mContext = Preconditions.checkNotNull(context, "context");
    }

    /**
     * Adds a new SurfaceView to {@code parentView}; the listener hears of its surface once it exists.
     */
    public void createAsync(@Nonnull final ViewGroup parentView, @Nonnull final CreationListener listener,
            final boolean isMediaOverlay, final int systemUIFlags) {
        Preconditions.checkNotNull(parentView, "parentView");
        // Stored at once, before the view exists, so the listener is in place when the first
        // surfaceCreated arrives.
        mListener = Preconditions.checkNotNull(listener, "listener");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final SurfaceView surfaceView = new SurfaceView(mContext);
                surfaceView.setZOrderMediaOverlay(isMediaOverlay);
                surfaceView.setSystemUiVisibility(systemUIFlags);
                // Registered before addView so that the surfaceCreated that follows attaching the
                // view is not missed.
                surfaceView.getHolder().addCallback(AndroidVideoSurface.this);
                parentView.addView(surfaceView, new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mSurfaceView = surfaceView;
                mParentView = parentView;
            }
        });
    }

    public void unregisterListener() {
        mListener = null;
    }

    /**
     * Takes the view out of its parent, which destroys its surface.
     */
    public void destroy() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mSurfaceView != null && mParentView != null) {
                    // The callback is removed before the view, so the surface destruction caused
                    // by this removal does not reach the listener's onDestroyed.
                    mSurfaceView.getHolder().removeCallback(AndroidVideoSurface.this);
                    mParentView.removeView(mSurfaceView);
                }
                mSurfaceView = null;
                mParentView = null;
            }
        });
    }

    public void setDimensions(final int width, final int height) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mSurfaceView != null) {
                    // Reuses the existing params, so margins set by setVideoRegion are kept and
                    // only the size changes.
                    final ViewGroup.LayoutParams params = mSurfaceView.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    mSurfaceView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Sizes the view to the region and places it at the region's offset within its parent.
     */
    public void setVideoRegion(@Nonnull final VideoRegion videoRegion) {
        Preconditions.checkNotNull(videoRegion, "videoRegion");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mSurfaceView != null) {
                    // Fresh params replace the old ones. Example: a 1280x720 region at (100, 50)
                    // gives width 1280, height 720, leftMargin 100 and topMargin 50.
                    final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            videoRegion.getWidth(), videoRegion.getHeight());
                    params.leftMargin = videoRegion.getFromLeft();
                    params.topMargin = videoRegion.getFromTop();
                    mSurfaceView.setLayoutParams(params);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(@Nonnull final SurfaceHolder holder) {
        final CreationListener listener = mListener;
        if (listener != null) {
            listener.onCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(@Nonnull final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceDestroyed(@Nonnull final SurfaceHolder holder) {
        final CreationListener listener = mListener;
        if (listener != null) {
            listener.onDestroyed(holder);
        }
    }

    private void runOnMainThread(@Nonnull final Runnable runnable) {
        // On the main thread the work runs at once; elsewhere it is queued. Calls from one
        // background thread therefore run in order, but a call made on the main thread can
        // overtake work that is still queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
