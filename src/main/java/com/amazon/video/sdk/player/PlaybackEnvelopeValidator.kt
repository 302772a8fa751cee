package com.amazon.video.sdk.player

/** Checks that a [PlaybackEnvelope] was not altered on its way to the player. */
interface PlaybackEnvelopeValidator {
    /** Returns the envelope to play with, or throws when it fails the check. */
    @Throws(PlaybackEnvelopeValidationException::class)
    fun validate(playbackEnvelope: PlaybackEnvelope): PlaybackEnvelope

    /** An envelope failed the check; [errorMessage] says why. */
    class PlaybackEnvelopeValidationException(val errorMessage: String) : Exception(errorMessage)
}
