/*
 * Serves as the library's public entry point: a lazily created singleton whose working state lives
 * in static fields read by the instance methods. initWithContext stores the application context
 * and builds the support-check and upscaler wrappers. upscaleAndRenderByteBuffer then needs those
 * wrappers plus a surface view set by initialize, and hands the frame to the upscaler. Log applies
 * one output filter that the library's logger wrapper routes through, and getSupportedResolutions
 * reads from the support check.
 */
package com.norlalio.library;

import android.content.Context;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "RedundantSuppression", "SameParameterValue"})
public class Fovea {

    private static final IFoveaLogger logger = new FoveaLoggerWrapper();
    protected static boolean isLogEnable = false;
    protected static Context appContext = null;
    private static IFoveaSupportCheck foveaSupportCheck = null;
    private static IFoveaUpScaler foveaUpscaler = null;
    private static Fovea foveaInstance = null;

    private FoveaSurfaceView surfaceView = null;

    public static boolean logEnable() {
        return isLogEnable;
    }

    public static Fovea getInstance() {
        if (foveaInstance == null) {
            foveaInstance = new Fovea();
        }

        return foveaInstance;
    }

    static void Log(LogLevel logLevel, String message) {
        Log(logLevel, message, null);
    }

    // With logging enabled, INFO goes to the info log, WARN to the warn log, and ERROR or FATAL to
    // the error log; VERBOSE and DEBUG are dropped either way. With logging disabled, only ERROR
    // and FATAL print, through the second check, so no message prints twice.
    static void Log(LogLevel logLevel, String message, Throwable throwable) {
        if (logEnable() && (logLevel != LogLevel.VERBOSE && logLevel != LogLevel.DEBUG)) {
            if (logLevel == LogLevel.INFO) {
                android.util.Log.i("Fovea", message, throwable);
            } else if (logLevel == LogLevel.WARN) {
                android.util.Log.w("Fovea", message, throwable);
            } else if (logLevel == LogLevel.ERROR || logLevel == LogLevel.FATAL) {
                android.util.Log.e("Fovea", message, throwable);
            }
        }

        if (!logEnable() && (logLevel == LogLevel.ERROR || logLevel == LogLevel.FATAL)) {
            android.util.Log.e("Fovea", message, throwable);
        }
    }

    public static void initWithContext(Context context) {

        if (context == null) {
            logger.warning("initWithContext called with null context, ignoring!");
            return;
        }

        getInstance();
        // Holds the application context in the static field rather than the caller's context.
        appContext = context.getApplicationContext();
        foveaSupportCheck = new FoveaSupportCheckWrapper(appContext);
        // Calls getUpScalerStatus once right away; the returned status is not kept.
        foveaSupportCheck.getUpScalerStatus();
        foveaUpscaler = new FoveaUpScalerWrapper(appContext, foveaSupportCheck);
    }

    // Builds any missing wrapper lazily; if initWithContext never ran, appContext is still null
    // when passed to them.
    public UpScalerStatus getUpScalerStatus() {
        if(foveaSupportCheck == null) {
            foveaSupportCheck = new FoveaSupportCheckWrapper(appContext);
        }

        if(foveaUpscaler == null) {
            foveaUpscaler = new FoveaUpScalerWrapper(appContext, foveaSupportCheck);
        }

        return foveaSupportCheck.getUpScalerStatus();
    }

    // Checks buffer, support check, upscaler and surface view in that order, logging an error and
    // returning false at the first one missing, before anything reaches the upscaler.
    public boolean upscaleAndRenderByteBuffer(ByteBuffer buffer, long outputBufferUs, int width, int height,  int stride, int sliceHeight, int colorFormat) {
        logger.debug(" Time Log Input Buffer image width -> " + width + " height -> " + height +
                " stride -> " + stride + " slice_height ->" + sliceHeight + " COLOR_FORMAT ->" + colorFormat);

        if(buffer == null) {
            logger.error("Input Byte Buffer is null");
            return false;
        }

        if (foveaSupportCheck == null) {
            logger.error("Upscale called before Fovea Supported Check.");
            return false;
        }

        if(foveaUpscaler == null) {
            logger.error("Fovea UpScaler not initialised.");
            return false;
        }

        if(surfaceView==null) {
            logger.error("Surface View is null.");
            return false;
        }

        return foveaUpscaler.upscaleAndRenderByteBuffer(buffer, outputBufferUs, width, height, stride, sliceHeight, colorFormat, surfaceView);
    }

    public void initialize(float quality, FoveaSurfaceView surfaceView){
        // Until this runs, surfaceView stays null and every upscale request returns false.
        this.surfaceView=surfaceView;
    }

    public void onFrameDropped(long outputBufferUs) {}

    public void onPlaybackStart() {}

    public void onPlaybackStop() {}

    // Returns a fresh empty list, not null, when no support check exists yet.
    public List<Size> getSupportedResolutions() {
        if(foveaSupportCheck == null) {
            logger.error("getSupportedResolutions() called before Fovea Supported Check.");
            return new ArrayList<>();
        }
        return foveaSupportCheck.getSupportedResolutions();
    }
}
