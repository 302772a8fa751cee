package com.amazon.video.sdk.player

/** Validator for devices that supply none: every envelope passes as it is. */
class NoOpPlaybackEnvelopeValidator : PlaybackEnvelopeValidator {
    override fun validate(playbackEnvelope: PlaybackEnvelope): PlaybackEnvelope = playbackEnvelope
}
