package com.amazon.video.sdk.player

/** Signed playback grant a title is played under. */
interface PlaybackEnvelope {
    /** The signed envelope as the playback resources service takes it; null when the grant carries none. */
    val envelope: String?
}
