package com.amazon.avod.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Token checks for the streaming parsers.
 */
public final class JsonValidator {
    private JsonValidator() {
    }

    public static void checkEqual(@Nonnull final JsonToken expected, @Nullable final JsonToken actual,
            @Nonnull final JsonParser parser) throws JsonContractException {
        if (expected != actual) {
            throw new JsonContractException(String.format("Expected %s but found %s at %s",
                    expected, actual, parser.getCurrentLocation()));
        }
    }

    /**
     * @return false once the object's closing brace (or the end of input) is reached.
     */
    public static boolean isInsideObject(@Nullable final JsonToken token) {
        return token != null && token != JsonToken.END_OBJECT;
    }

    /**
     * @return false once the array's closing bracket (or the end of input) is reached.
     */
    public static boolean isInsideArray(@Nullable final JsonToken token) {
        return token != null && token != JsonToken.END_ARRAY;
    }
}
