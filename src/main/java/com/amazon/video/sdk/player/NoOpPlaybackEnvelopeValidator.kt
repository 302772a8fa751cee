package com.amazon.video.sdk.player

/** Validator for devices that supply none. */
class NoOpPlaybackEnvelopeValidator : PlaybackEnvelopeValidator
