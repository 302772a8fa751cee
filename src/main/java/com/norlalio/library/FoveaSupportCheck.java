/*
 * Decides whether the device can run the upscaler and prepares the native libraries and model
 * files it needs. foveaInit runs four stages in a fixed order, each only if the one before
 * succeeded: find the device in the config resource, extract and load domain libraries, load the
 * runtime library, then read the model list and copy model files, turning the first failure into
 * an UpScalerStatus. The stages communicate through mFoveaData, which later answers resolution and
 * model lookups, while fileListName and isLibraryExist are shared between the library-loading
 * methods.
 */
package com.norlalio.library;

import android.content.Context;
import android.os.Build;
import android.util.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
class FoveaSupportCheck {

    private final static IFoveaLogger mLogger = new FoveaLoggerWrapper();
    /**
     * Created on the first getInstance call; the context passed on later calls is ignored.
     */
    private static FoveaSupportCheck foveaInstance;
    private final Context mContext;
    private final FoveaData mFoveaData;
    /**
     * Cached library names; loadLibrary fills it only when empty, while isLibraryFileExist
     * refreshes it on every call.
     */
    private List<String> fileListName = new ArrayList<>();
    /**
     * When true, loadLibrary loads the cached names directly; when false, it must first extract an
     * archive given by resource ID.
     */
    private boolean isLibraryExist = true;

    protected FoveaSupportCheck(Context context) {
        this.mContext = context;
        this.mFoveaData = new FoveaData();
        mLogger.debug(context.getString(R.string.initialize));
    }

    protected static FoveaSupportCheck getInstance(Context context) {
        if (foveaInstance == null) {
            foveaInstance = new FoveaSupportCheck(context);
        }
        return foveaInstance;
    }

    protected FoveaData getFoveaData() {
        return mFoveaData;
    }

    protected UpScalerStatus foveaInit() {
        int socID = LoadLibrary.getSocId();
        // A chip ID of 0 turns into the text "null", so with hardware X the ID is "null_X", while
        // a chip ID of 450 gives "450_X".
        String deviceID = (socID == 0 ? null : String.valueOf(socID)) + "_" + Build.HARDWARE;
        mLogger.debug(String.format(mContext.getString(R.string.deviceId), deviceID));
        boolean isSupportedSocID = isSocIDSupported(deviceID);
        if (isSupportedSocID) {
            // Later stages read runtime from mFoveaData again, because
            // validateRuntimeAndLoadLibrary may change it to tflite_gpu, which sends the model
            // stage to the GPU model list.
            boolean isLibExist = validateDomainAndLoadLibrary(mFoveaData.getDomain(), mFoveaData.getRuntime());
            if (isLibExist) {
                boolean isModelExist = validateRuntimeAndLoadLibrary(mFoveaData.getRuntime());
                if (isModelExist) {
                    boolean isModelFileExistAndLoad = validateModelAndLoadLibrary(deviceID, mFoveaData.getRuntime());
                    if (isModelFileExistAndLoad) {
                        UpScalerStatus status = UpScalerStatus.SUPPORTED;
                        mLogger.debug(status.name());
                        return status;
                    } else {
                        UpScalerStatus status = UpScalerStatus.MODEL_FILE_NOT_FOUND;
                        mLogger.error(status.name());
                        return status;
                    }
                } else {
                    UpScalerStatus status = UpScalerStatus.LIBRARY_LOAD_ERROR;
                    mLogger.error(status.name());
                    return status;
                }
            } else {
                UpScalerStatus status = UpScalerStatus.LIBRARY_FILE_NOT_FOUND;
                mLogger.error(status.name());
                return status;
            }
        } else {
            UpScalerStatus status = UpScalerStatus.CHIPSET_UNSUPPORTED;
            mLogger.error(status.name());
            return status;
        }
    }

    /**
     * Returns true only when the config has a supportedDevices section and the parse for this
     * device ID gives a non-empty map; only then are domain, runtime and chip ID copied into
     * mFoveaData.
     */
    private boolean isSocIDSupported(String socID) {
        boolean isExists = true;
        boolean isValidateDeviceInConfig = true;
        String data = FoveaUtils.readFile(R.raw.myelinconfig, mContext);
        if (FoveaUtils.validateFileData(data, "supportedDevices")) {
            HashMap<String, String> keys = FoveaUtils.parseConfigFileData(data, socID);
            if (!keys.isEmpty()) {
                mLogger.debug(String.format(mContext.getString(R.string.supportedSocID), keys.get("socidVR")));
                mLogger.debug(String.format(mContext.getString(R.string.supportedDomain), keys.get("domain")));
                mLogger.debug(String.format(mContext.getString(R.string.supportedRuntime), keys.get("runtime")));
                mFoveaData.setDomain(keys.get("domain"));
                mFoveaData.setRuntime(keys.get("runtime"));
                mFoveaData.setSocID(keys.get("socidVR"));
            } else {
                mLogger.error(String.format(mContext.getString(R.string.error_soc_id_not_supported), Build.MODEL + "_" + Build.HARDWARE));
                isExists = false;
            }
        } else {
            mLogger.error(mContext.getString(R.string.error_support_device_in_config));
            isValidateDeviceInConfig = false;
        }
        return isExists && isValidateDeviceInConfig;
    }

    /**
     * A qcom runtime succeeds only if the cached libraries load, since the call with -1 cannot
     * extract anything; renderscript loads nothing and still succeeds, and an unknown runtime
     * fails.
     */
    private boolean validateRuntimeAndLoadLibrary(String runtime) {
        switch (runtime) {
            case "qcom_dsp":
            case "qcom_gpu":
                if (loadLibrary(-1)) {
                    System.loadLibrary("fovea_qcom");
                    // The check result goes into the static FoveaConstant.dspFlag, where other
                    // classes can read it; a result of 0 switches the recorded runtime to
                    // tflite_gpu.
                    FoveaConstant.dspFlag = new PerformSR().CheckDSPRuntime((mContext.getFilesDir()).getAbsolutePath());
                    if (FoveaConstant.dspFlag == 0) {
                        mFoveaData.setRuntime("tflite_gpu");
                    }
                    return true;
                }
                break;

            case "tflite_gpu":
                System.loadLibrary("fovea_tflite");
                return true;

            case "renderscript":
                return true;

            default:
                return false;
        }
        return false;
    }

    /**
     * Does work only for the qcom runtimes; any other runtime returns true at once because both
     * flags start true.
     */
    private boolean validateDomainAndLoadLibrary(String domain, String runtime) {
        boolean isRead = true;
        boolean isExists = true;
        if (runtime.equals("qcom_gpu") || runtime.equals("qcom_dsp")) {
            // When FoveaUtils.isLibsFileExist reports true, isLibraryExist is cleared so the
            // domain loadLibrary call below extracts its archive instead of loading the cache.
            if (FoveaUtils.isLibsFileExist(mContext)) {
                isLibraryExist = false;
                isRead = FoveaUtils.copyZipFileToDevice(mContext, R.raw.general_lib);
                if (isRead) {
                    isRead = FoveaUtils.unzipAndStoreLibs(mContext, R.raw.general_lib);
                }
            } else {
                // isLibraryFileExist also refreshes fileListName and may clear isLibraryExist,
                // which changes how the loadLibrary call below behaves.
                if (!isLibraryFileExist()) {
                    isRead = FoveaUtils.copyZipFileToDevice(mContext, R.raw.general_lib);
                    if (isRead) {
                        isRead = FoveaUtils.unzipAndStoreLibs(mContext, R.raw.general_lib);
                    }
                }
            }

            // A domain other than these three loads nothing and leaves isExists true.
            switch (domain) {
                case "v60":
                    isExists = loadLibrary(R.raw.v60);
                    break;

                case "v65":
                    isExists = loadLibrary(R.raw.v65);
                    break;

                case "v66":
                    isExists = loadLibrary(R.raw.v66);
                    break;
            }
        }
        return isRead && isExists;
    }

    /**
     * renderscript or any other runtime leaves isReadFile false, so the stage fails and foveaInit
     * reports MODEL_FILE_NOT_FOUND.
     */
    private boolean validateModelAndLoadLibrary(String socID, String runtime) {
        boolean isReadFile = false;
        boolean isFileExists = true;
        switch (runtime) {
            case "qcom_dsp":
            case "qcom_gpu":
                isReadFile = isModelLoaded(socID, R.raw.models_dsp);
                break;

            case "tflite_gpu":
                isReadFile = isModelLoaded(socID, R.raw.models_gpu);
                break;

            case "renderscript":

        }

        // Model files are copied only when checkModelExistInDevice returns true, and a copy
        // failure makes the result false.
        if (isReadFile) {
            if (!checkModelExistInDevice()) {
                isFileExists = loadModelFiles();
            }
        }

        return isReadFile && isFileExists;
    }

    /**
     * Copies models in list order and stops at the first failure; with three models and the second
     * failing, the result is false and the third is never tried. An empty list gives false.
     */
    private boolean loadModelFiles() {
        boolean isLoad = false;
        if (mFoveaData != null && !mFoveaData.getModelSupportedList().isEmpty()) {
            for (FoveaData dataModel : mFoveaData.getModelSupportedList()) {
                isLoad = FoveaUtils.copyModelFileToDevice(dataModel.getFilename(), mContext);
                if (!isLoad) {
                    break;
                }
            }
        }
        return isLoad;
    }

    /**
     * Returns true for an empty list, and false as soon as any model file makes
     * FoveaUtils.isModelFileExist return true.
     */
    private boolean checkModelExistInDevice() {
        boolean isFileExist = true;
        if (mFoveaData != null && !mFoveaData.getModelSupportedList().isEmpty()) {
            for (FoveaData dataModel : mFoveaData.getModelSupportedList()) {
                if (FoveaUtils.isModelFileExist(mContext, dataModel.getFilename())) {
                    isFileExist = false;
                    break;
                }
            }
        }
        return isFileExist;
    }

    /**
     * With isLibraryExist true, it fills fileListName once and loads every named shared object
     * from the files directory, failing only on an empty list. Otherwise it extracts the archive
     * with the given resource ID, sets the flag and calls itself with -1, so the recursion goes at
     * most one level deep; -1 with the flag false fails.
     */
    private boolean loadLibrary(int id) {

        if (isLibraryExist) {
            if (fileListName.isEmpty()) {
                fileListName = FoveaUtils.getLibraryNames(FoveaUtils.getLibraryFileFromDevice(mContext));
            }

            if (!fileListName.isEmpty()) {
                FoveaUtils.loadSharedObject(fileListName, mContext.getFilesDir().getAbsolutePath());
            } else {
                return false;
            }
        } else {
            if (id != -1) {
                if (FoveaUtils.copyZipFileToDevice(mContext, id)) {
                    if (FoveaUtils.unzipAndStoreLibs(mContext, id)) {
                        isLibraryExist = true;
                        return loadLibrary(-1);
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Refreshes fileListName and clears isLibraryExist when any non-empty name makes
     * FoveaUtils.isLibraryFileExist true; it never sets the flag back to true, so otherwise it
     * returns the flag's earlier value.
     */
    private boolean isLibraryFileExist() {
        fileListName = FoveaUtils.getLibraryNames(FoveaUtils.getLibraryFileFromDevice(mContext));
        if (!fileListName.isEmpty()) {
            for (int i = 0; i < fileListName.size(); i++) {
                if (!fileListName.get(i).isEmpty()) {
                    if (FoveaUtils.isLibraryFileExist(mContext, fileListName.get(i))) {
                        isLibraryExist = false;
                        break;
                    }
                }
            }
        }
        return isLibraryExist;
    }

    /**
     * Both lists come from the same resource text: the resolution list under supportedRes is
     * stored first and sets the initial result, then the model list under the device ID key is
     * stored.
     */
    private boolean isModelLoaded(String socID, int fileId) {

        boolean isValidateData;

        String data = FoveaUtils.readFile(fileId, mContext);

        if (FoveaUtils.validateFileData(data, "supportedRes")) {
            ArrayList<Size> resolutions = FoveaUtils.parseModelFileData(data);
            if (!resolutions.isEmpty()) {
                mFoveaData.setSupportedResolutionList(resolutions);
                mLogger.debug(String.format(mContext.getString(R.string.resolution), resolutions));
                isValidateData = true;
            } else {
                mLogger.error(String.format(mContext.getString(R.string.error_support_resolution), Build.MODEL + "_" + Build.HARDWARE));
                isValidateData = false;
            }
        } else {
            mLogger.error(mContext.getString(R.string.error_support_resolution_in_model));
            isValidateData = false;
        }

        // A model list for this device is enough; otherwise the resolution check decides.
        if (FoveaUtils.validateFileData(data, socID)) {
            ArrayList<FoveaData> modelList = FoveaUtils.parseModelFileDataGetObject(data, socID);
            if (!modelList.isEmpty()) {
                mFoveaData.setModelSupportedList(modelList);
                mLogger.debug(String.format(mContext.getString(R.string.data), modelList));
                isValidateData = true;
            } else {
                mLogger.error(String.format(mContext.getString(R.string.error_model_soc_id_not_found), Build.MODEL + "_" + Build.HARDWARE));
            }
        } else {
            mLogger.error(mContext.getString(R.string.error_soc_id_in_model));
        }

        return isValidateData;
    }

    /**
     * Returns the first model whose inputX equals the width and whose inputY equals the height, or
     * null if none does; height comes first, so (540, 960) matches inputX 960 and inputY 540.
     */
    protected FoveaData getModelForResolution(int inputHeight, int inputWidth) {
        FoveaData foveaData = null;
        List<FoveaData> dataList = mFoveaData.getModelSupportedList();
        if (!dataList.isEmpty()) {
            for (FoveaData data : dataList) {
                if (data.getInputX() == inputWidth && data.getInputY() == inputHeight) {
                    return data;
                }
            }
        }
        return foveaData;
    }

    /**
     * Takes height before width, as getModelForResolution does; an empty list gives false.
     */
    protected boolean checkForSupportedResolution(int inputHeight, int inputWidth) {
        List<Size> resList = mFoveaData.getSupportedResolutionList();
        if (!resList.isEmpty()) {
            for (Size res : resList) {
                if (res.getWidth() == inputWidth && res.getHeight() == inputHeight) {
                    return true;
                }
            }
        }
        return false;
    }
}
