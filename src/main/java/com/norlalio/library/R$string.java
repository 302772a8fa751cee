/*
 * Holds public static int identifiers named after string resources. The error_ fields name failure
 * texts, and the others name labels such as supportedRuntime, resolution and deviceId. The fields
 * are not final, so their values can be reassigned, and the private constructor blocks instances.
 */
package com.norlalio.library;

public final class R$string {
    public static int data = 2132083998;
    public static int deviceId = 2132084046;
    public static int error_model_soc_id_not_found = 2132084358;
    public static int error_soc_id_in_model = 2132084365;
    public static int error_soc_id_not_supported = 2132084366;
    public static int error_support_device_in_config = 2132084367;
    public static int error_support_resolution = 2132084368;
    public static int error_support_resolution_in_model = 2132084369;
    public static int initialize = 2132085055;
    public static int resolution = 2132086340;
    public static int supportedDomain = 2132086972;
    public static int supportedRuntime = 2132086973;
    public static int supportedSocID = 2132086974;

    private R$string() {
    }
}
