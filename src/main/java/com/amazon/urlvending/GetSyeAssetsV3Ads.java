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
 * The ads object of a live asset request. No field of it is read, so its parser checks that the value is an object and passes over
 * its content.
 */
public final class GetSyeAssetsV3Ads {
    public static class Parser extends JacksonJsonParserBase<GetSyeAssetsV3Ads> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Nonnull
        @Override
        public GetSyeAssetsV3Ads parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(jsonNode, "GetSyeAssetsV3Ads");
            return new GetSyeAssetsV3Ads();
        }

        @Nonnull
        @Override
        public GetSyeAssetsV3Ads parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);
            jsonParser.skipChildren();
            return new GetSyeAssetsV3Ads();
        }
    }
}
