/*
 * Reads a JSON array into an immutable list, from either a tree node or a streaming parser,
 * handing each element to the wrapped element parser. Both paths skip JSON null elements, so [1,
 * null, 2] gives a two-element list. Any element the element parser rejects fails the whole list.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Reads a JSON array, each element with the element parser; null elements are dropped.
 */
public final class ListParser<T> implements JacksonJsonParser<ImmutableList<T>> {
    private final JacksonJsonParser<T> mElementParser;

    private ListParser(@Nonnull final JacksonJsonParser<T> elementParser) {
        mElementParser = Preconditions.checkNotNull(elementParser, "elementParser");
    }

    @Nonnull
    public static <T> ListParser<T> newParser(@Nonnull final JacksonJsonParser<T> elementParser) {
        return new ListParser<>(elementParser);
    }

    @Nonnull
    @Override
    public ImmutableList<T> parse(@Nonnull final JsonNode node) throws IOException, JsonContractException {
        JsonParsingUtils.throwIfNotArray(node, "List");
        final ImmutableList.Builder<T> builder = ImmutableList.builder();
        for (final JsonNode element : node) {
            // ImmutableList rejects null entries, so null elements are dropped. Later elements
            // shift down, and list indices can differ from array indices.
            if (!element.isNull()) {
                builder.add(mElementParser.parse(element));
            }
        }
        return builder.build();
    }

    @Nonnull
    @Override
    public ImmutableList<T> parse(@Nonnull final JsonParser parser) throws IOException, JsonContractException {
        // The stream must already sit on the opening bracket. The loop then advances one token per
        // element and stops on the matching closing bracket or at end of input.
        JsonValidator.checkEqual(JsonToken.START_ARRAY, parser.getCurrentToken(), parser);
        final ImmutableList.Builder<T> builder = ImmutableList.builder();
        while (JsonValidator.isInsideArray(parser.nextToken())) {
            if (parser.getCurrentToken() != JsonToken.VALUE_NULL) {
                // The element parser starts on the element's first token and must leave the stream
                // on its last token, so that the next nextToken call lands on the following
                // element.
                builder.add(mElementParser.parse(parser));
            }
        }
        return builder.build();
    }
}
