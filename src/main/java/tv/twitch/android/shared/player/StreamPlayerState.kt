package tv.twitch.android.shared.player

import tv.twitch.android.models.streams.StreamModel

/**
 * Init holds before any result. Loaded carries the stream, and Error carries the failure.
 */
sealed class StreamPlayerState {
    object Init : StreamPlayerState()
    class Loaded(val streamModel: StreamModel) : StreamPlayerState()
    class Error(val error: Throwable) : StreamPlayerState()
}
