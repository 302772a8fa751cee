package com.amazon.avod.prs;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Parameters that a playback resources request carries beyond the title and the resources asked
 * for: in its query string, in its post body, or both.
 */
public interface AdditionalParams {
    boolean hasPostBodyParams();

    @Nonnull
    Map<String, String> getPostBodyParams();

    @Nonnull
    Map<String, String> getQueryStringParams();

    boolean hasQueryStringParams();
}
