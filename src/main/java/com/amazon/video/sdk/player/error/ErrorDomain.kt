package com.amazon.video.sdk.player.error

/** Area a [PlaybackError] comes from. */
enum class ErrorDomain {
    Network,
    ContentProtection,
    System,
    Generic,
    Playlist
}
