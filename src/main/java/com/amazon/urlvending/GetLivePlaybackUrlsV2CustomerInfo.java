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
 * The customer object of a live playback URLs request. No field of it is read, so its parser checks that the value is an object and passes over
 * its content.
 */
public final class GetLivePlaybackUrlsV2CustomerInfo {
    public static class Parser extends JacksonJsonParserBase<GetLivePlaybackUrlsV2CustomerInfo> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Nonnull
        @Override
        public GetLivePlaybackUrlsV2CustomerInfo parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(jsonNode, "GetLivePlaybackUrlsV2CustomerInfo");
            return new GetLivePlaybackUrlsV2CustomerInfo();
        }

        @Nonnull
        @Override
        public GetLivePlaybackUrlsV2CustomerInfo parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);
            jsonParser.skipChildren();
            return new GetLivePlaybackUrlsV2CustomerInfo();
        }
    }
}
