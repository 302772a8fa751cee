/*
 * Feeds JSON documents to DrmLicenseResourceParser and checks which license resources end up in
 * the resulting PlaybackResourcesV2, and under which Resource key each error is filed.
 */
package com.amazon.avod.playbackresourcev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.atvplaybackdevice.types.Resource;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrmLicenseResourceParserTest {
    private final ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * Creates a Jackson parser over the text and advances it onto the opening brace, the position
     * the resource parser is given; the playback resources are then unwrapped with get().
     */
    private PlaybackResourcesV2 parse(final String json) throws Exception {
        final JsonParser jsonParser = mObjectMapper.getFactory().createParser(json);
        jsonParser.nextToken();
        return new DrmLicenseResourceParser("title-1",
                new DrmLicenseResourcesResponse.Parser(mObjectMapper)).parse(jsonParser).getPlaybackResources().get();
    }

    @Test
    public void aLicenseResultIsKeptAndAnErrorIsFiledUnderPlayReadyOnlyWhenAPlayReadyLicenseCameBack() throws Exception {
        // The unknown "other" array is skipped, and the top-level error, which sits outside any
        // license object, lands under PlayReadyLicense, the one license this document carries.
        final PlaybackResourcesV2 playReady = parse("{\"playReadyLicense\":{\"result\":{\"license\":\"x\"}},"
                + "\"other\":[1],\"error\":{\"code\":\"THROTTLED\",\"message\":\"later\"}}");
        assertTrue(playReady.getPlayReadyLicense().isPresent());
        assertFalse(playReady.getWidevineLicenseResource().isPresent());
        assertEquals("THROTTLED", playReady.getErrorsByResource().get(Resource.PlayReadyLicense).errorCode.get());

        // A license object that holds only an error yields no Widevine resource; its code is filed
        // under Widevine2License and is the map's only entry.
        final PlaybackResourcesV2 failed = parse("{\"widevine2License\":{\"error\":{\"code\":\"NOT_ENTITLED\"}}}");
        assertFalse(failed.getWidevineLicenseResource().isPresent());
        assertEquals("NOT_ENTITLED", failed.getErrorsByResource().get(Resource.Widevine2License).errorCode.get());
        assertEquals(1, failed.getErrorsByResource().size());
    }
}
