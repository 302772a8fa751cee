package com.amazon.video.sdk.player.error

/** An error the player reports; description and message are string resource ids. */
interface PlaybackError {
    val errorCode: Int
    val errorDomain: ErrorDomain
    val errorDescription: Int
    val errorMessage: Int
}
