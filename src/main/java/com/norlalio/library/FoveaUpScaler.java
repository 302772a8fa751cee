package com.norlalio.library;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class FoveaUpScaler{

    private static final IFoveaLogger mLogger = new FoveaLoggerWrapper();
    boolean doSuperResolution;
    public final int CHROMAU = 1;
    public final int CHROMAV = 2;
    public final int LUMA= 0;
    private final ByteBuffer[] yuvOutputBuffers = new ByteBuffer[3];
    private static FoveaUpScaler mFoveaUpScaler;
    /**
     * Static, so it is shared across instances. A reset that sets neither branch keeps the
     * previous value.
     */
    private static boolean strideMatch;
    private int oldBufferHeight = 0 ;
    private int oldBufferWidth = 0;
    private int oldStride = 0;
    private int oldSlice_height = 0;
    private int oldColorFormat = 0;
    private final PerformSR performSR;
    private final Context mContext;
    private IFoveaSupportCheck mFoveaSupportCheck = null;
    private FoveaSurfaceView mFoveaSurfaceView = null;
    private String modelType = null;
    private String modelRunTime = null;
    private ExecutorService srExecutorService = null;
    private RenderScriptSR renderScriptSR;
    private TfliteSR tfliteSr;
    private boolean superResolutionModelStatus = false;
    private YUVBufferConfig yuvBufferConfig;
    private boolean errorInNetworkExecution;

    protected FoveaUpScaler(final Context context) {
        mContext = context;
        performSR = new PerformSR();
    }

    /**
     * Creates one shared instance lazily. The context from the first call is kept, and later
     * contexts are ignored.
     */
    protected static FoveaUpScaler getInstance(final Context context) {
        if (mFoveaUpScaler == null) {
            mFoveaUpScaler = new FoveaUpScaler(context);
        }
        return mFoveaUpScaler;
    }

    /**
     * This methods takes input parameters required for buffer processing for performing SuperResolution.
     * @param yuvByteArray YUV_420_888 raw byte buffer
     * @param bufferHeight height param of YUV buffer frame
     * @param bufferWidth width param of YUV buffer frame
     * @param stride stride param of YUV buffer frame
     * @param sliceHeight sliceHeight param of YUV buffer frame
     * @param colorFormat colorFormat param of YUV buffer frame
     * @return true only if the resolution is supported and a model was found for it
     */
    protected boolean upscaleAndRenderByteBuffer(final ByteBuffer yuvByteArray, final int bufferHeight, final int bufferWidth,
                                                 final int stride, final int sliceHeight, final int colorFormat) {
        boolean uPadding;
        boolean result;

        if (stride == bufferHeight)
            uPadding = false;
        else
            uPadding = true;

        // An unsupported resolution always renders without SR. It reconfigures only when frame
        // parameters change, and passes scale factor 1.
        if (mFoveaSupportCheck.checkForSupportedResolution(bufferWidth, bufferHeight)) {
            FoveaData foveaData = mFoveaSupportCheck.getModelForResolution(bufferWidth, bufferHeight);
            // A supported resolution with no model returns false, and nothing is rendered for this
            // frame.
            if (foveaData != null) {
                result = true;
                // Must run before resetBufferForSR, because resetBufferParams reads
                // doSuperResolution to decide whether a model is used.
                enableSuperResolution();
                double scaleFactor = foveaData.getScaleFactor();
                // Models are loaded only when frame parameters change. Frames of the same shape
                // reuse the current setup.
                if (isBufferParamsChanged(bufferWidth, bufferHeight, stride, sliceHeight, colorFormat)) {
                    resetBufferForSR(bufferWidth, bufferHeight, stride, sliceHeight, colorFormat, scaleFactor, foveaData, uPadding);
                    mLogger.debug(" SR-ResetBufferParamsForSR function called.");
                }
                setOutputBuffer(yuvByteArray);
            } else {
                result = false;
            }
        } else {
            result = false;
            if (isBufferParamsChanged(bufferWidth, bufferHeight, stride, sliceHeight, colorFormat)) {
                disableSuperResolution();
                resetBufferForNonSR(bufferWidth, bufferHeight, stride, sliceHeight, colorFormat, 1, uPadding);
                mLogger.debug(" SR-ResetBufferParamsForNonSR function called.");
            }
            setOutputBuffer(yuvByteArray);
        }
        return result;
    }

    protected void setSurfaceView(final FoveaSurfaceView foveaSurfaceView){
        mFoveaSurfaceView = foveaSurfaceView;
    }

    protected void setSupportCheck(IFoveaSupportCheck foveaSupportCheck) {
        mFoveaSupportCheck = foveaSupportCheck;
    }

    /**
     * This methods checks if there is a change in the input parameters.
     * @param bufferHeight height param of YUV buffer frame
     * @param bufferWidth width param of YUV buffer frame
     * @param stride stride param of YUV buffer frame
     * @param sliceHeight sliceHeight param of YUV buffer frame
     * @param colorFormat colorFormat param of YUV buffer frame
     * @return return true if the params changed
     */
    private boolean isBufferParamsChanged(final int bufferHeight, final int bufferWidth, final int stride, final int sliceHeight, final int colorFormat) {
        // This also records the new values, so a second call with the same values returns false.
        // Call it once per frame.
        if (bufferHeight == oldBufferHeight && bufferWidth == oldBufferWidth && stride == oldStride && sliceHeight == oldSlice_height && oldColorFormat == colorFormat)
            return false;

        oldBufferHeight = bufferHeight;
        oldBufferWidth = bufferWidth;
        oldStride = stride;
        oldSlice_height = sliceHeight;
        oldColorFormat = colorFormat;
        return true;
    }

    /**
     * Sets up the runtime, model and buffer configuration for the given frame parameters.
     * @param bufferHeight height param of YUV buffer frame
     * @param bufferWidth  width param of YUV buffer frame
     * @param stride stride param of YUV buffer frame
     * @param sliceHeight sliceHeight param of YUV buffer frame
     * @param colorFormat colorFormat param of YUV buffer frame
     * @param scaleFactor This is scale factor which the input of each side will scaled to
     * @param foveaData it contains modelType, run time, fbvalue
     */
    private void resetBufferParams(final int bufferHeight, final int bufferWidth, final int stride, final int sliceHeight, final int colorFormat,
                                   final double scaleFactor, final FoveaData foveaData, final boolean uPadding) {
        modelType = null;
        float strength = 0;
        float[] filterCoEffects = null;
        // Frames queued under the old configuration are discarded before the new one is built.
        mFoveaSurfaceView.clearPendingBufferQueue();
        // A SR model is used only when model data is present and super resolution is enabled.
        boolean isSuperResolutionModel = (foveaData != null) && doSuperResolution;
        // The TFLITE branch may turn this off again if model decryption returns null.
        superResolutionModelStatus = isSuperResolutionModel;
        if (!superResolutionModelStatus) {
            modelRunTime = null;
            FoveaSurfaceView.debugModelName = null;
        } else {
            final String bufferRunTime = foveaData.getRuntime();
            mLogger.debug(" Model Name is:" + FoveaSurfaceView.debugModelName);
            modelRunTime = bufferRunTime;
            // "tflite_gpu" and "qcom_gpu" map to TFLITE, and "qcom_dsp" maps to SNPE. Any other
            // runtime falls back to RenderScript.
            if (modelRunTime.equals("tflite_gpu") || modelRunTime.equals("qcom_gpu")) {
                modelType = "TFLITE";
            } else if (modelRunTime.equals("qcom_dsp")) {
                modelType = "SNPE";
            } else {
                modelType = "RENDERSCRIPT";
            }
            if (!modelType.equals("RENDERSCRIPT")){
                // True for any width other than 854 and 426. Those two widths pass only with
                // stride 864 and 432 respectively.
                strideMatch = (bufferWidth == 854 && stride == 864) || (bufferWidth == 426 && stride == 432) || ((bufferWidth != 854) && (bufferWidth != 426));
            }
            if (modelType.equals("SNPE")) {
                mLogger.debug(" DSPRuntime --- " + performSR.CheckDSPRuntime(mContext.getFilesDir().getAbsolutePath()));
            }
            // The SNPE setup runs only when CheckDSPRuntime returns 1. Otherwise modelType stays
            // "SNPE" with no network prepared.
            if (modelType.equals("SNPE") && performSR.CheckDSPRuntime(mContext.getFilesDir().getAbsolutePath()) == 1) {
                mLogger.debug(" RunTime is:" + bufferRunTime);
                FoveaSurfaceView.debugModelName = foveaData.getFilename();
                performSR.releaseNet();
                int isNetworkAvailable = performSR.isNetworkAvailable();
                // After releaseNet, the network is set up only when isNetworkAvailable does not
                // report 1. Otherwise filters stay null and strength stays 0.
                if (isNetworkAvailable != 1) {
                    performSR.decryptAndInitDLC(mContext.getFilesDir().getAbsolutePath(), foveaData.getFilename());
                    mLogger.debug(" Models decrypted for QCom Flow");
                    filterCoEffects = filterConfig(modelType, null);
                    performSR.prepareBuffers();
                    strength = getStrengthValue();
                } else {
                    filterCoEffects = null;
                    strength = 0;
                }
            } else if (modelType.equals("TFLITE")) {
                FoveaSurfaceView.debugModelName = foveaData.getFilename();
                final String fbValue = foveaData.getFbValue();
                final byte[] bModelBytes = performSR.decryptTflite(mContext.getFilesDir().getAbsolutePath(), foveaData.getFilename());
                if (bModelBytes != null) {
                    mLogger.debug(" Models decrypted for Non-QCom-Tflite  flow");
                    filterCoEffects = filterConfig(modelType, null);
                    strength = getStrengthValue();
                    if (tfliteSr != null) {
                        tfliteSr.release();
                    }
                    tfliteSr = new TfliteSR(mContext, bModelBytes, bufferHeight, stride, scaleFactor, fbValue);
                } else {
                    modelRunTime = null;
                    FoveaSurfaceView.debugModelName = null;
                    superResolutionModelStatus = false;
                }
            } else if (modelType.equals("RENDERSCRIPT")) {
                mLogger.debug(" Renderscript Flow");
                FoveaSurfaceView.debugModelName = null;
                // Truncated to int. For example, 480 * 1.5 gives 720.
                int scaleHeight = (int) (bufferHeight * scaleFactor);
                int overlapLine = (int) (stride * scaleFactor);
                String coEffectFilter = foveaData.getRenderFilter();
                String encryptedConvCoEffs = foveaData.getConvCoefficient();

                strength = foveaData.getStrength();
                // RenderScriptSR is built only when both encoded strings are non-empty. Otherwise
                // renderScriptSR keeps its previous value.
                if (!encryptedConvCoEffs.isEmpty() && !coEffectFilter.isEmpty()) {
                    final float[] floatConvCoEffs = FoveaUtils.decryptConCoefficient(encryptedConvCoEffs, performSR.getKey().getBytes(), performSR.getIvs().getBytes());
                    // The RenderScript path always treats the stride as matching.
                    strideMatch = true;
                    if (renderScriptSR != null) {
                        renderScriptSR.release();
                    }
                    renderScriptSR = new RenderScriptSR(mContext, floatConvCoEffs, scaleHeight, overlapLine, bufferHeight, stride);
                    filterCoEffects = filterConfig(modelType, coEffectFilter);
                }
                else {
                    mLogger.error(" conv coeffs are empty");
                }
            } else {
                strength = 0;
            }
        }
        // Rebuilt on every reset. Without a model, it carries null coefficients and strength 0.
        yuvBufferConfig = new YUVBufferConfig(bufferHeight, bufferWidth, stride, sliceHeight, scaleFactor, colorFormat, uPadding, filterCoEffects, strength);
        PerformSR.resetValues();
    }

    /**
     * Public method to reset the values for init, till this frame
     * @param bufferHeight height param of YUV buffer frame
     * @param bufferWidth  width param of YUV buffer frame
     * @param stride stride param of YUV buffer frame
     * @param sliceHeight sliceHeight param of YUV buffer frame
     * @param colorFormat colorFormat param of YUV buffer frame
     * @param scaleFactor This is scale factor which the input of each side will scaled to
     * @param foveaData it contains modelType, run time, fbvalue
     */
    public void resetBufferForSR(final int bufferHeight, final int bufferWidth, final int stride, final int sliceHeight, final int colorFormat,
                                 final double scaleFactor, final FoveaData foveaData, final boolean uPadding) {
        mLogger.debug("##Reset for SR");
        resetBufferParams(bufferHeight, bufferWidth, stride, sliceHeight, colorFormat, scaleFactor, foveaData, uPadding);
    }

    /**
     * Public method to reset the values for init, till this frame
     * @param bufferHeight height param of YUV buffer frame
     * @param bufferWidth  width param of YUV buffer frame
     * @param stride stride param of YUV buffer frame
     * @param sliceHeight sliceHeight param of YUV buffer frame
     * @param colorFormat colorFormat param of YUV buffer frame
     * @param scaleFactor This is scale factor which the input of each side will scaled to
     */
    public void resetBufferForNonSR(final int bufferHeight, final int bufferWidth, final int stride, final int sliceHeight, final int colorFormat,
                                    final double scaleFactor, final boolean uPadding) {
        mLogger.debug("##Reset for NON-SR");
        resetBufferParams(bufferHeight, bufferWidth, stride, sliceHeight, colorFormat, scaleFactor, null, uPadding);
    }

    /**
     * Sets the super resolution flag that can be used to enable or disable FoveaUpScaleing
     * @param isEnabled true or false to enable or disable FoveaUpScaleing
     */
    private void setSuperResolutionFlag(boolean isEnabled) {
        this.doSuperResolution = isEnabled;
    }

    /**
     * Enables super resolution on the frames.
     */
    public void enableSuperResolution() {
        setSuperResolutionFlag(true);
    }

    /**
     * Disables super resolution on the frames.
     */
    public void disableSuperResolution() {
        setSuperResolutionFlag(false);
    }

    /**
     * Sets the YUV buffers that are produced from the decoder.
     * @param buffer YUV_420_888 buffer.
     */
    public void setOutputBuffer(ByteBuffer buffer) {
        // Starts each frame as a failure, so only a successful SR branch below can clear it. Any
        // other path renders the plain luma plane.
        errorInNetworkExecution = true;
        yuvBufferConfig.build(buffer);
        final byte[][] yuvByteArrays = yuvBufferConfig.getYUVPlanes();
        double scaleFactor = yuvBufferConfig.getScaleFactor();
        // If build yields no planes, nothing is rendered for this frame.
        if (yuvByteArrays == null) {
            mLogger.debug(" yuvByteArrays are null");
            return;
        }
        mLogger.debug("##In SetOutputBuffer----- modelRuntime : " + modelRunTime + "," + scaleFactor + "," + superResolutionModelStatus);
        // SR runs only with a loaded model and a matching stride. Otherwise the frame falls
        // through to the non-SR output.
        if (superResolutionModelStatus && strideMatch) {
            if (modelType.equals("SNPE") && (performSR.isNetworkAvailable() == 1)) {
                mLogger.debug("##Doing SR-SNPE");
                FoveaSurfaceView.debugSrEnable = true;
                FoveaSurfaceView.debugRuntime = "DSP";
                // A single-thread executor is created lazily and recreated if it was shut down.
                if ( srExecutorService == null || srExecutorService.isShutdown() ) {
                    srExecutorService = Executors.newFixedThreadPool(1);
                }
                Future<?> future = srExecutorService.submit(() -> {
                    try {
                        byte[] outputBuffFromNetwork = performSR.executeNet((yuvByteArrays[0]));
                        yuvOutputBuffers[0] = ByteBuffer.wrap(outputBuffFromNetwork);
                        yuvOutputBuffers[0].rewind();
                        errorInNetworkExecution = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorInNetworkExecution = true;
                    }
                });

                // Waits for the network task so yuvOutputBuffers[0] and errorInNetworkExecution
                // are set before the fallback check below.
                while (!future.isDone()){
                }

            } else if (modelType.equals("TFLITE") && tfliteSr.isInterpreterAvailable()) {
                yuvOutputBuffers[0] = tfliteSr.srExec(yuvByteArrays[0]);
                mLogger.debug("##Doing SR-TFLITE");
                FoveaSurfaceView.debugSrEnable = true;
                FoveaSurfaceView.debugRuntime = "TFLITE";
                // Counts as success only for a non-null, non-empty output.
                if (yuvOutputBuffers[0] != null && yuvOutputBuffers[0].capacity() > 0) {
                    errorInNetworkExecution = false;
                    yuvOutputBuffers[0].rewind();
                }
            } else if (renderScriptSR != null && renderScriptSR.getRenderScriptFlow() && modelType.equals("RENDERSCRIPT")) {
                try {
                    yuvOutputBuffers[0] = ByteBuffer.wrap(renderScriptSR.convUpSampleY(yuvByteArrays[0]));
                    // An empty result leaves the error flag set, so the input luma is used
                    // instead.
                    if (yuvOutputBuffers[0].capacity() > 0) {
                        FoveaSurfaceView.debugSrEnable = true;
                        FoveaSurfaceView.debugRuntime = "RENDERSCRIPT";
                        FoveaSurfaceView.debugModelName = null;
                        errorInNetworkExecution = false;
                        yuvOutputBuffers[0].rewind();
                        mLogger.debug("##Doing SR-Renderscript");
                    }
                } catch (Exception e) {
                    mLogger.error(" Exception in renderScript while upSampling Y channel: " + e);
                    errorInNetworkExecution = true;
                }

            }
        }
        // Falls back to the original luma and forces scale factor 1, so the frame is drawn at
        // input size.
        if (errorInNetworkExecution) {
            yuvOutputBuffers[0] = ByteBuffer.wrap(yuvByteArrays[0]);
            yuvOutputBuffers[0].rewind();
            FoveaSurfaceView.debugSrEnable = false;
            FoveaSurfaceView.debugRuntime = "NON-SR";
            scaleFactor = 1;
            mLogger.debug("##Not Doing SR");
        }
        // Chroma planes are never upscaled here. They always come straight from the input.
        yuvOutputBuffers[1] = ByteBuffer.wrap(yuvByteArrays[1]);
        yuvOutputBuffers[1].rewind();
        yuvOutputBuffers[2] = ByteBuffer.wrap(yuvByteArrays[2]);
        yuvOutputBuffers[2].rewind();
        requestRenderer(scaleFactor, yuvOutputBuffers);
    }

    private void requestRenderer(double scaleFactor, ByteBuffer[] yuvOutputBuffers) {
        RenderBuffer renderBuffer = new RenderBuffer();
        renderBuffer.renderHeight = yuvBufferConfig.getBufferHeight();
        renderBuffer.renderWidth = yuvBufferConfig.getBufferWidth();
        renderBuffer.renderStride = yuvBufferConfig.getStride();
        renderBuffer.runtime = modelRunTime;
        renderBuffer.renderHasCrop = yuvBufferConfig.isHasCrop();
        renderBuffer.filterCoEfficient = yuvBufferConfig.getFilterCoEffects();
        renderBuffer.strength = yuvBufferConfig.getStrength();
        renderBuffer.scaleFactor = scaleFactor;
        renderBuffer.YUVBuffers = yuvOutputBuffers;
        // The filter applies only with a runtime set, a successful SR pass, and a coefficient
        // count other than 1.
        if (modelRunTime != null && !errorInNetworkExecution && renderBuffer.filterCoEfficient.length != 1) {
            renderBuffer.setApplyFilter(1);
        } else {
            renderBuffer.setApplyFilter(0);
        }
        mFoveaSurfaceView.setRendererFrame(renderBuffer);
    }

    /**
     * Returns the strength value held by PerformSR.
     */
    private float getStrengthValue() {
        return PerformSR.strength;
    }

    /**
     * This method parses co-efficient filter binaries into little-endian floats.
     */
    private float[] filterConfig(final String modelType, String renderFilter) {
        byte[] filterCoefs;
        if (modelType.equals("RENDERSCRIPT") && renderFilter != null) {
            filterCoefs = FoveaUtils.decryptRenderFilter(renderFilter, performSR.getKey().getBytes(), performSR.getIvs().getBytes());
        } else
            filterCoefs = PerformSR.filterCoefs;

        if (filterCoefs != null && filterCoefs.length > 0) {
            // Four bytes per float, and trailing bytes are dropped. For example, 10 bytes give 2
            // floats.
            float[] floatArray = new float[filterCoefs.length / 4];
            // Coefficients are read as little-endian whatever the platform's byte order.
            ByteBuffer.wrap(filterCoefs).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(floatArray);
            return floatArray;
        } else
            return null;
    }
}
