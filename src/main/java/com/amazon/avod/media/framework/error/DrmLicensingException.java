package com.amazon.avod.media.framework.error;

import com.amazon.avod.playback.drm.DrmScheme;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A licence could not be fetched, or the DRM framework could not generate, process or use it.
 * Carries the {@link LicenseError} and, where known, the DRM scheme the licence was for.
 */
public class DrmLicensingException extends MediaException {
    private static final long serialVersionUID = 1L;

    private final DrmScheme mDrmScheme;

    /**
     * A failure of the licence service call with no more precise code.
     */
    public DrmLicensingException(@Nullable final String message) {
        this(LicenseError.AIV_LICENSE_SERVICE_CALL_FAILURE, message);
    }

    public DrmLicensingException(@Nonnull final LicenseError error, @Nullable final String message) {
        this(error, message, null, null);
    }

    public DrmLicensingException(@Nonnull final LicenseError error, @Nullable final String message,
            @Nullable final DrmScheme drmScheme) {
        this(error, message, null, drmScheme);
    }

    public DrmLicensingException(@Nonnull final LicenseError error, @Nullable final String message,
            @Nullable final Throwable cause, @Nullable final DrmScheme drmScheme) {
        super(error, message, cause);
        mDrmScheme = drmScheme;
    }

    @Override
    public String toString() {
        return mDrmScheme == null ? super.toString() : String.format("%s | DRM scheme: %s", super.toString(), mDrmScheme);
    }
}
