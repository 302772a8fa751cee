package com.amazon.atv.xrayv2;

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
 * The actions of a game tab response. No field of it is read, so its parser checks that the value is an object and passes over
 * its content.
 */
public final class XRayActionsCollection {
    public static class Parser extends JacksonJsonParserBase<XRayActionsCollection> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Nonnull
        @Override
        public XRayActionsCollection parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(jsonNode, "XRayActionsCollection");
            return new XRayActionsCollection();
        }

        @Nonnull
        @Override
        public XRayActionsCollection parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);
            jsonParser.skipChildren();
            return new XRayActionsCollection();
        }
    }
}
