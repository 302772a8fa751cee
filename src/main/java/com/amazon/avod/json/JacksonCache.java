package com.amazon.avod.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one shared Jackson mapper: building one is costly, and a configured mapper is thread-safe.
 */
public final class JacksonCache {
    public static final ObjectMapper OBJECT_MAPPER =
            new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JacksonCache() {
    }
}
