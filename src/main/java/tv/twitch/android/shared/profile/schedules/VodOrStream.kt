package tv.twitch.android.shared.profile.schedules

import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel

/**
 * Helper for wrapping a stream or VOD so both get the same category treatment
 */
sealed class VodOrStream {
    /**
     * Nullable for both cases, so callers must handle a missing category id or name the same way
     * for streams and VODs.
     */
    abstract fun categoryId(): String?
    abstract fun categoryName(): String?

    data class Vod(val vod: VodModel) : VodOrStream() {
        override fun categoryId() = vod.gameId
        override fun categoryName() = vod.game
    }

    data class Stream(val stream: StreamModel) : VodOrStream() {
        override fun categoryId() = stream.gameId
        override fun categoryName() = stream.game
    }
}
