package com.amazon.avod.prs;

import com.amazon.avod.content.ContentException;

import javax.annotation.Nonnull;

/**
 * Makes the parameters of one resource of a playback resources request.
 */
public interface ResourceParamsCreator {
    @Nonnull
    ResourceParams create() throws ContentException;
}
