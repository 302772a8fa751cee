package com.amazon.avod.upscaler;

import android.content.Context;
import android.view.SurfaceView;

import com.amazon.avod.util.CastUtils;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.lang.reflect.Constructor;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Singleton;

/**
 * UpscalerUtils is a driver class for initializing Upscaler.
 *
 */
@Singleton
public class UpscalerUtils {

    /**
     * Looking the class up by name makes builds without it throw ClassNotFoundException, which is
     * caught so the method returns null.
     */
    private static final String FULLY_QUALIFIED_UPSCALER_SURFACE_PATH = "com.amazon.avod.upscaler.UpscalerSurfaceView";

    private Upscaler mUpscaler;
    private boolean mInitialized = false;

    private UpscalerUtils() {
    }

    @Nonnull
    public static UpscalerUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Nullable
    public SurfaceView createUpscalerSurfaceViewByReflection(final @Nonnull Context context) {
        try {
            Class<?> foveaSurfaceClass = Class.forName(FULLY_QUALIFIED_UPSCALER_SURFACE_PATH);
            Constructor<?>[] foveaClassConstructors = foveaSurfaceClass.getConstructors();
            // Uses the first public constructor and expects it to take a single Context, as
            // UpscalerSurfaceView's only constructor does. Any failure returns null.
            Object surfaceView = foveaClassConstructors[0].newInstance(context);
            return CastUtils.castTo(surfaceView, SurfaceView.class);

        } catch (final ClassNotFoundException exception) {
            /**
             * This is expected in the variants that do not have the upscaler integrated
             */
        } catch (final Exception e) {
            /**
             *  In variants where upscaler is integrated but upscaler surface view is not
             *  properly imported or initialized in the playback code path
             */
        }

        return null;
    }

    /**
     * Initializes Fovea Upscaler library.
     */
    public void initializeUpscaler(@Nonnull final Context context) {
        // There is no synchronization, so this must be called once, from one thread, before
        // getUpscaler.
        Preconditions.checkState(!mInitialized, "UpscalerUtils must be initialized only once!");
        Preconditions.checkNotNull(context, "context");

        try {
            mUpscaler = new FoveaUpscaler(context);
        } catch (final Exception ex) {
            DLog.errorf("Failed to initialize fovea upscaler with %s", ex);
        } finally {
            // Set even when creation fails, so getUpscaler returns null instead of throwing, and a
            // retry fails the state check.
            mInitialized = true;
        }
    }

    /**
     * Return upscaler.
     * @return  return the upscaler object which is null if upscaler creation failed.
     */
    @Nullable
    public Upscaler getUpscaler() {
        // Throws IllegalStateException until initializeUpscaler has run, even if that run failed.
        Preconditions.checkState(mInitialized, "UpscalerUtils must be initialized before calling getUpscaler()!");
        return mUpscaler;
    }

    private static final class SingletonHolder {
        private static final UpscalerUtils INSTANCE = new UpscalerUtils();
    }
}
