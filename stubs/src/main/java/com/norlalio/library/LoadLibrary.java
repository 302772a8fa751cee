// Stand-in for the upscaler's native chipset probe: no native library here, so no chipset id is known (0).
package com.norlalio.library;

final class LoadLibrary {
    private LoadLibrary() {
    }

    static int getSocId() {
        return 0;
    }
}
