package com.amazon.urlvending;

import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * One audio track of a live playback URLs response. No field of it is read, so its parser checks that the value is an object and passes over
 * its content.
 */
public final class AudioTrackMetadata {
    public static class Parser extends JacksonJsonParserBase<AudioTrackMetadata> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Nonnull
        @Override
        public AudioTrackMetadata parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(jsonNode, "AudioTrackMetadata");
            return new AudioTrackMetadata();
        }

        @Nonnull
        @Override
        public AudioTrackMetadata parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);
            jsonParser.skipChildren();
            return new AudioTrackMetadata();
        }
    }
}
