package com.amazon.avod.media.playback.pipeline;

import javax.annotation.Nonnull;

/**
 * What the pipelines of one renderer share.
 */
public class MediaPipelineContext {
    private final RendererDebugTracker mRendererDebugTracker = new RendererDebugTracker();

    @Nonnull
    public RendererDebugTracker getRendererDebugTracker() {
        return mRendererDebugTracker;
    }
}
