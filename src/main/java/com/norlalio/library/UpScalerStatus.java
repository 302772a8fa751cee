package com.norlalio.library;

/**
 * Outcome of the upscaler's support check; the first failing step of the check decides it.
 */
public enum UpScalerStatus {
    SUPPORTED,
    CHIPSET_UNSUPPORTED,
    LIBRARY_FILE_NOT_FOUND,
    LIBRARY_LOAD_ERROR,
    MODEL_FILE_NOT_FOUND
}
