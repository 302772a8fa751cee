/*
 * Gives any Playable its channel id and name by delegating to one shared parser. Its game and game
 * id come from checking the concrete type.
 */
package tv.twitch.android.models

import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.models.streams.StreamModelBase

/**
 * Created once when the file's class loads and reused by every call below.
 */
private val playableModelParser = PlayableModelParser()

fun Playable.getChannelId(): Int = playableModelParser.getChannelId(this)

fun Playable.getChannelName(): String? = playableModelParser.getChannelName(this)

/**
 * A Playable that is none of the three types, such as PartialStreamModel or PartialVodModel,
 * yields null.
 */
fun Playable.getGame(): String? {
    return when (this) {
        is StreamModelBase -> game
        is VodModelBase -> game
        is ClipModel -> game
        else -> null
    }
}

fun Playable.getGameId(): String? {
    return when (this) {
        is StreamModelBase -> gameId
        is VodModelBase -> gameId
        is ClipModel -> gameId
        else -> null
    }
}
