/*
 * Sends theatre-mode analytics for the single Playable injected at construction. trackPageViewed
 * classifies the model as live or offline and derives its content type. It takes ids, game and
 * channel from the parser and model extensions, and medium and content from the current navigation
 * path. It then sends one page view. updateMinuteWatchedProperties fills a caller's map with
 * playback mode and, for full streams, the broadcast id.
 */
package tv.twitch.android.feature.theatre

import javax.inject.Inject
import tv.twitch.android.models.PartialStreamModel
import tv.twitch.android.models.Playable
import tv.twitch.android.models.getGame
import tv.twitch.android.models.getGameId
import tv.twitch.android.models.player.PlayableModelParser
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker

open class ModelTheatreModeTracker @Inject constructor(
    private val playableModelParser: PlayableModelParser,
    private val model: Playable,
    private val pageViewTracker: PageViewTracker
) {

    /**
     * Open so subclasses can supply their own medium; yields null when NavTagManager has no
     * current path.
     */
    protected open fun getMedium(): String? {
        return NavTagManager.getCurrentPath()?.medium()
    }

    /**
     * Same lookup as getMedium but for content, also null without a current path.
     */
    protected open fun getContent(): String? {
        return NavTagManager.getCurrentPath()?.content()
    }

    /**
     * The page view tracker takes no override field, so the flag is not sent; no caller sets it.
     */
    fun trackPageViewed(override: Boolean? = null) {
        val status = getStatus(model)
        val contentType = getContentType(model)
        val contentId = playableModelParser.parseModelItemId(model)?.id
        val gameName = model.getGame()
        val gameId = model.getGameId()
        // is_live is true exactly when status is "live", which happens for StreamModel or
        // PartialStreamModel.
        pageViewTracker.pageView(
            location = TheatreModeTracker.SCREEN_NAME,
            channelId = playableModelParser.getChannelId(model),
            game = gameName,
            gameId = gameId,
            medium = getMedium(),
            content = getContent(),
            contentId = contentId,
            activeStatus = status,
            contentType = contentType,
            extraProperties = mapOf(Pair("is_live", status == "live"))
        )
    }

    /**
     * Partial streams count as live too; a VodModel or any other Playable reports "offline".
     */
    private fun getStatus(playable: Playable) = if (playable is StreamModel || playable is PartialStreamModel) {
        "live"
    } else {
        "offline"
    }

    /**
     * A VodModel reports its own type's tracking string. A Playable that is neither a stream nor a
     * VOD gets a null contentType.
     */
    private fun getContentType(playable: Playable) = if (playable is StreamModel || playable is PartialStreamModel) {
        "live"
    } else if (playable is VodModel) {
        playable.type.toTrackingString()
    } else {
        null
    }

    /**
     * Writes into the caller's map in place, replacing any existing keys. Only a StreamModel adds
     * broadcast_id (not a PartialStreamModel), so otherwise any earlier value stays.
     */
    fun updateMinuteWatchedProperties(properties: MutableMap<String, Any?>, persistentPlayerAttached: Boolean) {
        properties[PLAYBACK_MODE] = if (persistentPlayerAttached) "persistent_player" else "normal"
        (model as? StreamModel)?.let { properties[BROADCAST_ID] = it.id }
    }

    companion object {
        private const val PLAYBACK_MODE = "playback_mode"
        private const val BROADCAST_ID = "broadcast_id"
    }
}
