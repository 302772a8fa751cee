package com.amazon.avod.media.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.avod.playbackresourcev2.WidevineLicenseV2;
import com.amazon.avod.prs.GetDrmLicenseResources;
import com.amazon.avod.prs.WidevineLicenseRequest;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetDrmLicenseResourcesServiceClientTest {
    @Test
    public void aReplyWithoutTheLicenseFailsWithItsResourceErrorElseAsMalformed() throws DrmLicensingException {
        final PRSException.Builder refusal = new PRSException.Builder();
        refusal.errorCode = "NoRights";
        assertEquals(LicenseError.AIV_LICENSE_SERVICE_CALL_FAILURE, failureOf(new PlaybackResourcesV2.Builder()
                .withErrorsByResource(ImmutableMap.of(Resource.Widevine2License, refusal.build()))));
        assertEquals(LicenseError.AIV_LICENSE_SERVICE_CALL_MALFORMED_RESPONSE,
                failureOf(new PlaybackResourcesV2.Builder()));

        final WidevineLicenseV2 license = new WidevineLicenseV2();
        assertSame(license, clientAnswering(new PlaybackResourcesV2.Builder().withWidevineLicense(license))
                .getWidevineLicense("challenge", ImmutableMap.of(), null, "session", "title", ConsumptionType.Streaming));
    }

    private static Object failureOf(final PlaybackResourcesV2.Builder reply) {
        try {
            clientAnswering(reply).getWidevineLicense("challenge", ImmutableMap.of(), null, "session", "title",
                    ConsumptionType.Streaming);
            fail("a reply without the license gave one");
            return null;
        } catch (final DrmLicensingException e) {
            return e.getErrorCode();
        }
    }

    private static GetDrmLicenseResourcesServiceClient clientAnswering(final PlaybackResourcesV2.Builder reply) {
        return new GetDrmLicenseResourcesServiceClient(new GetDrmLicenseResources() {
            @Override
            public PlaybackResourcesV2Wrapper get(final WidevineLicenseRequest licenseRequest) {
                return new PlaybackResourcesV2Wrapper(reply.build());
            }
        });
    }
}
