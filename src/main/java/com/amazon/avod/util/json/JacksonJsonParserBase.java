/*
 * Abstract base that stores a non-null ObjectMapper for subclasses and leaves parsing to them. The
 * tree parse is redeclared abstract here, and the stream parse stays abstract from the interface.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Base of the generated parsers: holds the mapper they read trees with.
 */
public abstract class JacksonJsonParserBase<T> implements JacksonJsonParser<T> {
    protected final ObjectMapper mObjectMapper;

    protected JacksonJsonParserBase(@Nonnull final ObjectMapper objectMapper) {
        mObjectMapper = Preconditions.checkNotNull(objectMapper, "objectMapper");
    }

    @Override
    public abstract T parse(@Nonnull JsonNode node) throws IOException, JsonContractException;
}
