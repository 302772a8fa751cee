/*
 * Checks two static mappings of GetPlaybackResourcesServiceClient: service error code strings to
 * ContentError values, and a refused license to a DrmLicensingException.
 */
package com.amazon.avod.media.service;

import static org.junit.Assert.assertEquals;

import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.content.ContentException.ContentError;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.playback.drm.DrmScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetPlaybackResourcesServiceClientTest {
    @Test
    public void serviceErrorCodesNameContentErrorsAndTheRestAreServiceErrors() {
        // The code is matched after trimming and without regard to case, so "
        // temporarily_unavailable " still maps.
        assertEquals(ContentError.TEMPORARILY_UNAVAILABLE,
                GetPlaybackResourcesServiceClient.toContentError(" temporarily_unavailable "));
        // Null and unknown codes both fall back to SERVICE_ERROR.
        assertEquals(ContentError.SERVICE_ERROR, GetPlaybackResourcesServiceClient.toContentError(null));
        assertEquals(ContentError.SERVICE_ERROR, GetPlaybackResourcesServiceClient.toContentError("NoSuchCode"));
    }

    @Test
    public void aRefusedLicenseIsALicenseServiceCallFailure() {
        final PRSException.Builder refusal = new PRSException.Builder();
        refusal.errorCode = "NoRights";
        // A refusal for a Widevine download still maps to the license service call failure.
        final DrmLicensingException exception = GetPlaybackResourcesServiceClient.toDrmLicensingException(
                ConsumptionType.Download, refusal.build(), DrmScheme.WIDEVINE);

        assertEquals(LicenseError.AIV_LICENSE_SERVICE_CALL_FAILURE, exception.getErrorCode());
    }
}
