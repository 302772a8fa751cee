package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Parses a value from a streaming parser positioned on its first token.
 */
public interface JacksonJsonStreamParser<T> {
    T parse(@Nonnull JsonParser parser) throws IOException, JsonContractException;
}
