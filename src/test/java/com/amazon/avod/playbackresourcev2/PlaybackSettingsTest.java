/*
 * Parses one settings document with PlaybackSettings.Parser and checks how a wrongly typed field,
 * an unknown object, a null and a nested result object combine into a single PlaybackSettings.
 */
package com.amazon.avod.playbackresourcev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackSettingsTest {
    @Test
    public void aBadFieldIsDroppedAndTheNestedResultFillsTheSameSettings() throws Exception {
        final ObjectMapper objectMapper = new ObjectMapper();
        // The top-level settingsId is a number and "other" is unknown; neither shows up in the
        // result, and the nested result's settingsId "s-1" is the value kept.
        final JsonParser jsonParser = objectMapper.getFactory().createParser("{\"formatVersion\":\"2\",\"settingsId\":5,"
                + "\"other\":{\"x\":[1]},\"caching\":null,\"result\":{\"settingsId\":\"s-1\",\"playbackSettings\":{\"a\":[1,2]}}}");
        jsonParser.nextToken();

        final PlaybackSettings settings = new PlaybackSettings.Parser(objectMapper).parse(jsonParser);

        assertEquals("2", settings.getFormatVersion().get());
        assertEquals("s-1", settings.getSettingsId().get());
        // playbackSettings is kept as the raw JSON text of its object, returned as a byte buffer
        // that decodes to exactly that text.
        assertEquals("{\"a\":[1,2]}", StandardCharsets.UTF_8.decode(settings.getPlaybackSettings().get()).toString());
        // Giving caching as an explicit null leaves it absent.
        assertFalse(settings.getCaching().isPresent());
    }
}
