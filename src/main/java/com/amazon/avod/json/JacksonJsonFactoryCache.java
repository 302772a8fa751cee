package com.amazon.avod.json;

import com.fasterxml.jackson.core.JsonFactory;

/**
 * The JSON factory shared by the parsers and writers of the player: the factory of
 * {@link JacksonCache#OBJECT_MAPPER}, so both read and write JSON alike.
 */
public final class JacksonJsonFactoryCache {
    public static final JsonFactory JSON_FACTORY = JacksonCache.OBJECT_MAPPER.getFactory();

    private JacksonJsonFactoryCache() {
    }
}
