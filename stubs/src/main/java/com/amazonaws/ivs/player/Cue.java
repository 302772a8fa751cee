// Stand-in for the live video player SDK (com.amazonaws:ivs-player, not served; a native engine): a device's decoder and renderer are not rebuilt.
package com.amazonaws.ivs.player;

/**
 * A timed cue of the stream (none are found here: segments are not read).
 */
public abstract class Cue {
}
