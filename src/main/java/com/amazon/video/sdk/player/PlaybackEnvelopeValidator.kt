package com.amazon.video.sdk.player

/** Checks that a [PlaybackEnvelope] was not altered on its way to the player. */
interface PlaybackEnvelopeValidator
