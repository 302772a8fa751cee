/*
 * Parses the callback object of a playback settings resource into an empty Callback value, because
 * none of its fields is kept. The nested parser reads either a Jackson tree node that is already
 * built or a streaming parser standing on the object's first token. Both paths refuse anything but
 * a JSON object and return a new instance.
 */
package com.amazon.atvplaybackresource;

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
 * The callback object of a playback settings resource.
 */
public class Callback {

    public static class Parser extends JacksonJsonParserBase<Callback> {
        public Parser(@Nonnull final ObjectMapper mapper) {
            super(mapper);
        }

        @Nonnull
        @Override
        public Callback parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
            // An array, a string or any other non-object node is rejected here, so only objects
            // yield a Callback.
            JsonParsingUtils.throwIfNotObject(node, "Callback");
            return new Callback();
        }

        @Nonnull
        @Override
        public Callback parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
            // The streaming parser has to stand on the opening brace. Once skipChildren runs it
            // stands on the matching closing brace, and the caller's next token read starts after
            // this object.
            JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);
            // none of its fields is read: step over the object whole
            parser.skipChildren();
            return new Callback();
        }
    }
}
