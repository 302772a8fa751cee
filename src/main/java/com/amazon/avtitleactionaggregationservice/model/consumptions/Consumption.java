package com.amazon.avtitleactionaggregationservice.model.consumptions;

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
 * A title's consumption actions in a title actions response. No field of it is read, so its parser checks that the value is an object and passes over
 * its content.
 */
public final class Consumption {
    public static class Parser extends JacksonJsonParserBase<Consumption> {
        public Parser(@Nonnull final ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Nonnull
        @Override
        public Consumption parse(@Nonnull final JsonNode jsonNode) throws IOException, JsonContractException {
            JsonParsingUtils.throwIfNotObject(jsonNode, "Consumption");
            return new Consumption();
        }

        @Nonnull
        @Override
        public Consumption parse(@Nonnull final JsonParser jsonParser) throws IOException, JsonContractException {
            JsonValidator.checkEqual(JsonToken.START_OBJECT, jsonParser.getCurrentToken(), jsonParser);
            jsonParser.skipChildren();
            return new Consumption();
        }
    }
}
