package com.amazon.avod.media.playback.pipeline;

/**
 * The work a synchronous pipeline does on one tick: feed samples into its decoder, or drain the
 * decoder's output.
 */
public enum PipelineTaskType {
    FEED,
    DRAIN
}
