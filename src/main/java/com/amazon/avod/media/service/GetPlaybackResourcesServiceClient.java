package com.amazon.avod.media.service;

import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.playback.drm.DrmScheme;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Requests playback resources of the first version of the playback resources service, and turns the
 * errors it returns into the player's errors.
 */
public class GetPlaybackResourcesServiceClient {
    /**
     * @param errorCode the error code the service returned, or null when it returned none.
     * @return the content error of that name (any case); a missing or unknown code is a service error.
     */
    @Nonnull
    public static ContentException.ContentError toContentError(@Nullable final String errorCode) {
        if (errorCode == null) {
            return ContentException.ContentError.SERVICE_ERROR;
        }
        final String name = errorCode.trim().toUpperCase(Locale.US);
        for (final ContentException.ContentError error : ContentException.ContentError.values()) {
            if (error.name().equals(name)) {
                return error;
            }
        }
        return ContentException.ContentError.SERVICE_ERROR;
    }

    /**
     * @return the licensing failure of a license the service refused to give.
     */
    @Nonnull
    public static DrmLicensingException toDrmLicensingException(@Nonnull final ConsumptionType consumptionType,
            @Nonnull final PRSException exception, @Nonnull final DrmScheme drmScheme) {
        Preconditions.checkNotNull(consumptionType, "consumptionType");
        Preconditions.checkNotNull(exception, "exception");
        final String message = String.format(Locale.US, "%s license for %s refused: %s (%s)", drmScheme,
                consumptionType, exception.errorCode.or("no error code"), exception.message.or("no message"));
        return new DrmLicensingException(LicenseError.AIV_LICENSE_SERVICE_CALL_FAILURE, message, drmScheme);
    }
}
