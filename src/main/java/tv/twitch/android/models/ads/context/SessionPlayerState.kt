/*
 * Models a player session as exactly one of two variants, live or VOD, and each carries the shared
 * CommonSessionPlayerState plus its own model. The derived getters switch on the variant, so
 * callers read game, gameId and tags without casting.
 */
package tv.twitch.android.models.ads.context

import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.models.videos.VodModel

sealed class SessionPlayerState {
    val isLive: Boolean
        get() = this is LiveSessionPlayerState

    /**
     * The sealed hierarchy makes these when expressions exhaustive, so adding a variant means
     * updating each of these getters.
     */
    val game
        get() = when (this) {
            is LiveSessionPlayerState -> streamModel.game
            is VodSessionPlayerState -> vodModel.game
        }

    val gameId
        get() = when (this) {
            is LiveSessionPlayerState -> streamModel.gameId
            is VodSessionPlayerState -> vodModel.gameId
        }

    /**
     * VOD sessions take vodAndGameTags rather than a plain tag list.
     */
    val tags: List<Tag>
        get() = when (this) {
            is LiveSessionPlayerState -> streamModel.tags
            is VodSessionPlayerState -> vodModel.vodAndGameTags
        }

    abstract val commonSessionPlayerState: CommonSessionPlayerState

    data class LiveSessionPlayerState(
        override val commonSessionPlayerState: CommonSessionPlayerState,
        val pbypEnabled: Boolean,
        val streamModel: StreamModel,
        val liveLatency: Long?,
    ) : SessionPlayerState()

    data class VodSessionPlayerState(
        override val commonSessionPlayerState: CommonSessionPlayerState,
        val vodModel: VodModel,
    ) : SessionPlayerState()
}
