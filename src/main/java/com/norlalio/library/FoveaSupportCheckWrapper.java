/*
 * Exposes the shared FoveaSupportCheck for a context through IFoveaSupportCheck and forwards
 * resolution checks, model lookup, status and the supported-resolution list to it unchanged.
 */
package com.norlalio.library;

import android.content.Context;
import android.util.Size;

import java.util.List;

class FoveaSupportCheckWrapper implements IFoveaSupportCheck {

    private final FoveaSupportCheck foveaSupportCheck;

    FoveaSupportCheckWrapper(Context context){
        this.foveaSupportCheck = FoveaSupportCheck.getInstance(context);
    }

    public boolean checkForSupportedResolution(int width, int height){
        return foveaSupportCheck.checkForSupportedResolution(width,height);
    }

    public FoveaData getModelForResolution(int width, int height){
        return foveaSupportCheck.getModelForResolution(width, height);
    }

    /**
     * No status is kept here: each call runs foveaInit on the shared instance.
     */
    public UpScalerStatus getUpScalerStatus() {
        return foveaSupportCheck.foveaInit();
    }

    /**
     * The list is read from whatever FoveaData the shared instance holds now.
     */
    public List<Size> getSupportedResolutions(){
        return foveaSupportCheck.getFoveaData().getSupportedResolutionList();
    }
}
