/*
 * Reads plain JSON values, each from a tree node or from a streaming parser positioned on the
 * value's token. Booleans and longs have static methods that return primitives. Strings, blobs and
 * doubles have stateless singleton parsers that fit wherever a JacksonJsonParser is needed, such
 * as inside the list and map parsers. Apart from the blob parser, the checks do not coerce types:
 * the string "true" is no boolean and the string "5" is no number. Any mismatch throws
 * JsonContractException naming the node type or token found.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;

/**
 * Parsers of plain JSON values.
 */
public final class SimpleParsers {
    private SimpleParsers() {
    }

    public static boolean parsePrimitiveBoolean(@Nonnull final JsonNode node) throws JsonContractException {
        if (!node.isBoolean()) {
            throw new JsonContractException("Expected a boolean but found " + node.getNodeType());
        }
        return node.booleanValue();
    }

    public static boolean parsePrimitiveBoolean(@Nonnull final JsonParser parser)
            throws IOException, JsonContractException {
        final JsonToken token = parser.getCurrentToken();
        // Jackson gives true and false separate tokens, so both are checked. A string "true" or
        // the number 1 fails.
        if (token != JsonToken.VALUE_TRUE && token != JsonToken.VALUE_FALSE) {
            throw new JsonContractException("Expected a boolean but found " + token);
        }
        return parser.getBooleanValue();
    }

    public static long parsePrimitiveLong(@Nonnull final JsonNode node) throws JsonContractException {
        // Both tests are needed. isIntegralNumber rejects 2.5, and canConvertToLong rejects an
        // integer beyond the long range, such as 9223372036854775808, which longValue would
        // otherwise cut down.
        if (!node.canConvertToLong() || !node.isIntegralNumber()) {
            throw new JsonContractException("Expected a long but found " + node.getNodeType());
        }
        return node.longValue();
    }

    public static long parsePrimitiveLong(@Nonnull final JsonParser parser)
            throws IOException, JsonContractException {
        // Only an integer token passes, so 2.0 fails here while 2 is accepted.
        if (parser.getCurrentToken() != JsonToken.VALUE_NUMBER_INT) {
            throw new JsonContractException("Expected a long but found " + parser.getCurrentToken());
        }
        return parser.getLongValue();
    }

    /**
     * Reads a JSON string.
     */
    public static final class StringParser implements JacksonJsonParser<String> {
        /**
         * Stateless, so one shared instance serves every caller, including EnumParser's lookups.
         */
        public static final StringParser INSTANCE = new StringParser();

        private StringParser() {
        }

        @Nonnull
        @Override
        public String parse(@Nonnull final JsonNode node) throws JsonContractException {
            if (!node.isTextual()) {
                throw new JsonContractException("Expected a string but found " + node.getNodeType());
            }
            return node.textValue();
        }

        @Nonnull
        @Override
        public String parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
            if (parser.getCurrentToken() != JsonToken.VALUE_STRING) {
                throw new JsonContractException("Expected a string but found " + parser.getCurrentToken());
            }
            // getText on a VALUE_STRING token gives the string without its quotes and leaves the
            // stream on that token.
            return parser.getText();
        }
    }

    /**
     * Reads any JSON value (a blob) as the bytes of its JSON text.
     */
    public static final class BlobParser implements JacksonJsonParser<ByteBuffer> {
        public static final BlobParser INSTANCE = new BlobParser();

        private BlobParser() {
        }

        @Nonnull
        @Override
        public ByteBuffer parse(@Nonnull final JsonNode node) {
            // The node is written back as JSON text and encoded as UTF-8, so {"a":1} becomes its 7
            // bytes and a string blob keeps its quotes.
            return ByteBuffer.wrap(node.toString().getBytes(StandardCharsets.UTF_8));
        }

        @Nonnull
        @Override
        public ByteBuffer parse(@Nonnull final JsonParser parser) throws IOException {
            // readValueAsTree consumes the whole value, nested content included, and leaves the
            // stream on its last token as the container parsers expect. A null tree is written as
            // the text null.
            final JsonNode node = parser.readValueAsTree();
            return ByteBuffer.wrap((node == null ? "null" : node.toString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Reads a JSON number as a double.
     */
    public static final class DoubleParser implements JacksonJsonParser<Double> {
        public static final DoubleParser INSTANCE = new DoubleParser();

        private DoubleParser() {
        }

        @Nonnull
        @Override
        public Double parse(@Nonnull final JsonNode node) throws JsonContractException {
            // isNumber accepts integer and floating nodes alike, so 3 reads as 3.0.
            if (!node.isNumber()) {
                throw new JsonContractException("Expected a number but found " + node.getNodeType());
            }
            return node.doubleValue();
        }

        @Nonnull
        @Override
        public Double parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
            // Integer and float tokens both count as numeric, so an integer token is read and
            // widened to a double.
            if (!parser.getCurrentToken().isNumeric()) {
                throw new JsonContractException("Expected a number but found " + parser.getCurrentToken());
            }
            return parser.getDoubleValue();
        }
    }
}
