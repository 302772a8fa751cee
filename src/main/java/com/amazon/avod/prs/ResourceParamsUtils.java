/*
 * Static helper that turns a ResourceParams object into a JSON string through the shared Jackson
 * mapper held by JacksonCache. It keeps no state of its own.
 */
package com.amazon.avod.prs;

import com.amazon.avod.json.JacksonCache;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Writes resource parameters as the JSON body of a playback resources request.
 */
public final class ResourceParamsUtils {
    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private ResourceParamsUtils() {
    }

    @Nonnull
    public static String formatParamsToJsonString(@Nonnull final ResourceParams resourceParams)
            throws JsonProcessingException {
        // A null argument fails at checkNotNull with a NullPointerException naming
        // "resourceParams", before Jackson is reached. A value Jackson cannot serialize surfaces
        // as the declared JsonProcessingException.
        return JacksonCache.OBJECT_MAPPER.writeValueAsString(Preconditions.checkNotNull(resourceParams, "resourceParams"));
    }
}
