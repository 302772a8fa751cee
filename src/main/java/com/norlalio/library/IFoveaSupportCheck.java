/*
 * Declares queries for supported resolutions, the model matching a resolution, and upscaler
 * status.
 */
package com.norlalio.library;

import android.util.Size;

import java.util.List;

interface IFoveaSupportCheck {
    List<Size> getSupportedResolutions();
    boolean checkForSupportedResolution(int x_res, int y_res);
    FoveaData getModelForResolution(int x_res, int y_res);
    UpScalerStatus getUpScalerStatus();
}
