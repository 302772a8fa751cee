package tv.twitch.android.shared.player.routing

import tv.twitch.android.models.Playable
import tv.twitch.android.models.player.PlayableModelParser

/**
 * A full screen fragment whose player can shrink to a mini player, expand again or pop out.
 */
interface MiniPlayerHandler {
    fun shrinkPlayer(): Boolean

    fun expandPlayer(): Boolean

    fun popOutPlayer()

    fun getPlayableModel(): Playable?

    /**
     * Whether the model that plays here is the given one (same content id).
     */
    fun isPlaying(model: Playable, playableModelParser: PlayableModelParser): Boolean {
        val current = getPlayableModel() ?: return false
        val currentId = playableModelParser.parseModelItemId(current) ?: return false
        return currentId == playableModelParser.parseModelItemId(model)
    }
}
