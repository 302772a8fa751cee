package com.amazon.avod.media.framework.profiling;

import javax.annotation.Nonnull;

/**
 * Times the media framework's steps: a step is started and stopped under the same tag.
 */
public interface MediaProfiler {
    void start(@Nonnull String tag);

    void stop(@Nonnull String tag);
}
