/*
 * Static checks that stop a tree parser from going on with the wrong kind of node. Each check
 * returns normally or throws JsonContractException, and the message names the expected type and
 * the node type actually found.
 */
package com.amazon.avod.util.json;

import com.fasterxml.jackson.databind.JsonNode;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Contract checks shared by the tree parsers.
 */
public final class JsonParsingUtils {
    private JsonParsingUtils() {
    }

    public static void throwIfNotObject(@Nullable final JsonNode node, @Nonnull final String typeName)
            throws JsonContractException {
        // A null node, as JsonNode.get gives for an absent field, fails the same way as a node of
        // the wrong kind and is reported as null.
        if (node == null || !node.isObject()) {
            throw new JsonContractException(String.format("%s must be a JSON object but was %s", typeName,
                    node == null ? null : node.getNodeType()));
        }
    }

    public static void throwIfNotArray(@Nullable final JsonNode node, @Nonnull final String typeName)
            throws JsonContractException {
        if (node == null || !node.isArray()) {
            throw new JsonContractException(String.format("%s must be a JSON array but was %s", typeName,
                    node == null ? null : node.getNodeType()));
        }
    }

    /**
     * Throws when a required field was not found.
     */
    @Nonnull
    public static <T> T checkNotNull(@Nullable final T value, @Nonnull final Object parser,
            @Nonnull final String fieldName) throws JsonContractException {
        // Returns the value unchanged so the check can wrap an assignment. The message names the
        // parser's runtime class, not the field's type.
        if (value == null) {
            throw new JsonContractException(String.format("%s: required field %s is missing",
                    parser.getClass().getName(), fieldName));
        }
        return value;
    }
}
