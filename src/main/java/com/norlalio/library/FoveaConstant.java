/*
 * Holds one static flag, dspFlag, set by the DSP runtime check.
 */
package com.norlalio.library;

class FoveaConstant {
    public static int dspFlag;
    FoveaConstant(){}
}
