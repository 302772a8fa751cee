/*
 * Holds public static int identifiers named after raw resources. The private constructor prevents
 * instances, so the fields are read statically.
 */
package com.norlalio.library;

public final class R$raw {
    public static int general_lib = 2132017238;
    public static int models_dsp = 2132017254;
    public static int models_gpu = 2132017255;
    public static int myelinconfig = 2132017256;
    public static int v60 = 2132017270;
    public static int v65 = 2132017271;
    public static int v66 = 2132017272;

    private R$raw() {
    }
}
