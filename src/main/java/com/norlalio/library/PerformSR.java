/*
 * Holds static filter state that resetValues sets back to zero and null, and declares native
 * methods for preparing, decrypting and running a network. The native library must already be
 * loaded, or calling any of them throws UnsatisfiedLinkError.
 */
package com.norlalio.library;

class PerformSR {

    static void resetValues() {
        filtersize = 0;
        filterCoefs = null;
        strength = 0;
    }

    static int filtersize;
    static byte[] filterCoefs;
    static float strength;
    //Methods
    native int CheckDSPRuntime(String model_name);

    native byte[] decryptTflite(String key, String ivs);

    native int isNetworkAvailable();

    native int decryptAndInitDLC(String key, String ivs);

    native byte[] executeNet(byte[] inBuff);
    native int prepareBuffers();
    native int getTensorShape();
    native int releaseNet();

    native String getKey();
    native String getIvs();
}
