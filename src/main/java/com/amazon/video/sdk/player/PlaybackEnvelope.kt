package com.amazon.video.sdk.player

/** Signed playback grant a title is played under. */
interface PlaybackEnvelope
