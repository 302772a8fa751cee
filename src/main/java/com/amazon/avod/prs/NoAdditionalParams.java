/*
 * A shared, stateless AdditionalParams that adds nothing to the query string or the body.
 * GetPlaybackResources uses it in place of a null argument.
 */
package com.amazon.avod.prs;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * No additional parameters.
 */
public final class NoAdditionalParams implements AdditionalParams {
    /**
     * A single instance is enough, since it holds no state; instance() always returns it.
     */
    private static final NoAdditionalParams INSTANCE = new NoAdditionalParams();

    private NoAdditionalParams() {
    }

    @Nonnull
    public static NoAdditionalParams instance() {
        return INSTANCE;
    }

    /**
     * Both has-methods return false, in agreement with the empty maps. Callers that test these
     * flags first therefore skip merging and never send a body.
     */
    @Override
    public boolean hasPostBodyParams() {
        return false;
    }

    @Nonnull
    @Override
    public Map<String, String> getPostBodyParams() {
        return ImmutableMap.of();
    }

    @Nonnull
    @Override
    public Map<String, String> getQueryStringParams() {
        return ImmutableMap.of();
    }

    @Override
    public boolean hasQueryStringParams() {
        return false;
    }
}
