/*
 * Each constant carries the external MediaErrorCode it is reported as, returned by
 * getExternalCode, while metrics report the constant's own name.
 */
package com.amazon.avod.media.framework.error;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.media.error.StandardErrorCode;

import javax.annotation.Nonnull;

/**
 * Failures to get, use or drop a DRM license, and the codes they are reported as.
 */
public enum LicenseError implements MediaInternalErrorCode {
    /**
     * This is the only failure reported as needing a device reboot, and the only other constant
     * not mapped to a decryption failure is the service call failure below.
     */
    AIV_DRM_FRAMEWORK_BUSY(StandardErrorCode.DEVICE_REBOOT_REQUIRED),
    AIV_DRM_SCHEME_NOT_SUPPORTED(StandardErrorCode.DECRYPTION_FAILURE),
    /**
     * Reported outside as not entitled, and it is the code DrmLicensingException uses when built
     * from a message alone.
     */
    AIV_LICENSE_SERVICE_CALL_FAILURE(StandardErrorCode.NOT_ENTITLED),
    AIV_LICENSE_SERVICE_CALL_MALFORMED_RESPONSE(StandardErrorCode.DECRYPTION_FAILURE),
    GENERATE_CHALLENGE_FAILURE(StandardErrorCode.DECRYPTION_FAILURE),
    LICENSE_DELETE_FAILURE(StandardErrorCode.DECRYPTION_FAILURE),
    OPEN_SESSION_FAILURE(StandardErrorCode.DECRYPTION_FAILURE),
    PROCESS_RESPONSE_FAILURE(StandardErrorCode.DECRYPTION_FAILURE),
    QUERY_RIGHTS_FAILURE(StandardErrorCode.DECRYPTION_FAILURE);

    private final MediaErrorCode mExternalCode;

    LicenseError(@Nonnull final MediaErrorCode externalCode) {
        mExternalCode = externalCode;
    }

    @Nonnull
    @Override
    public MediaErrorCode getExternalCode() {
        return mExternalCode;
    }

    @Nonnull
    @Override
    public String toReportableString() {
        // The metric value is the constant's name, so renaming a constant changes what gets
        // reported.
        return name();
    }
}
