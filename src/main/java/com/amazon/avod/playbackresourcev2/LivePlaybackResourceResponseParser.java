/*
 * Wires LivePlaybackResourceParser into the shared service-response handling for a given title id,
 * and names the saved copy of a response after the request's titleId parameter.
 */
package com.amazon.avod.playbackresourcev2;

import com.amazon.avod.json.ServiceResponseParser;
import com.amazon.avod.util.URLUtils;
import com.amazon.bolthttp.Request;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;

/**
 * Response parser for PRS v2 Live PlaybackResourcesV2 requests.
 */
public class LivePlaybackResourceResponseParser extends ServiceResponseParser<PlaybackResourcesV2Wrapper> {

    public LivePlaybackResourceResponseParser(@Nonnull final String titleId) {
        super(new LivePlaybackResourceParser(titleId));
    }

    @Override
    @Nonnull
    protected String getSaveFilename(@Nonnull final Request<PlaybackResourcesV2Wrapper> request) {
        ImmutableMap<String, String> parameters = URLUtils.getRequestParameters(request);
        // skipNulls drops a missing titleId, so a request with titleId "abc" gives "prs-abc.json"
        // and one without it gives "prs.json".
        return Joiner.on("-")
                .skipNulls()
                .join("prs", parameters.get("titleId"))
                + ".json";
    }
}
