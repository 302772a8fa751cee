package com.amazon.avod.prs;

import com.amazon.atvplaybackdevice.types.Resource;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * The set of resources a client asks the playback resources service for.
 */
public interface DesiredResource {
    @Nonnull
    Set<Resource> getDesiredResourcesSet();
}
