/*
 * Turns a JSON game tab input payload into an empty instance, from either a Jackson tree node or a
 * streaming parser. Both paths reject anything but a JSON object and keep nothing from it, so any
 * object, whatever its keys, yields the same result.
 */
package com.amazon.dv.xray.game.runtime.service.shared;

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
 * The payload of a game tab request. No field of it is read, so its parser checks that the value is an object and passes over
 * its content.
 */
public final class GetGameTabInputPayload {
    public static class Parser extends JacksonJsonParserBase<GetGameTabInputPayload> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Nonnull
        @Override
        public GetGameTabInputPayload parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            // Only an object node passes this check, so arrays, scalars and null nodes fail before
            // an instance is built.
            JsonParsingUtils.throwIfNotObject(jsonNode, "GetGameTabInputPayload");
            return new GetGameTabInputPayload();
        }

        @Nonnull
        @Override
        public GetGameTabInputPayload parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
            // The streaming parser must already be on the object's START_OBJECT token, otherwise
            // checkEqual fails.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);
            // skipChildren passes over the nested content and leaves the parser on the matching
            // END_OBJECT, so the caller continues after this value.
            jsonParser.skipChildren();
            return new GetGameTabInputPayload();
        }
    }
}
