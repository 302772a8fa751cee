package com.amazon.avod.media.service.prsv2;

import com.amazon.avod.prs.ResourceParams;
import com.amazon.avod.prs.ResourceParamsCreator;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import javax.annotation.Nonnull;

/**
 * Creates the playback data request parameters: the resource is asked for with no parameters of its own.
 */
public class PlaybackDataParamsCreator implements ResourceParamsCreator {
    @Override
    @Nonnull
    public ResourceParams create() {
        return new PlaybackDataParams();
    }

    /**
     * Written out as an empty JSON object.
     */
    @JsonAutoDetect
    static class PlaybackDataParams implements ResourceParams {
    }
}
