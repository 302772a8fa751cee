package com.amazon.avod.util.json;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Parses a value from a JSON tree node, or from a streaming parser.
 */
public interface JacksonJsonParser<T> extends JacksonJsonStreamParser<T> {
    T parse(@Nonnull JsonNode node) throws IOException, JsonContractException;
}
