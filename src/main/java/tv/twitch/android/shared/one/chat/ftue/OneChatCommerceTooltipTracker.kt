/*
 * Records an analytics impression each time a commerce tooltip is shown in one chat. It keeps the
 * most recent chat mode from a provider subscription started at construction. On each track call
 * it combines that snapshot with the current player size, the device orientation and the tooltip's
 * type and position into one event.
 */
package tv.twitch.android.shared.one.chat.ftue

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.player.trackers.PlayerSizeProvider
import tv.twitch.android.shared.ui.elements.popup.TooltipPosition

class OneChatCommerceTooltipTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    chatModeMetadataProvider: DataProvider<ChatModeMetadata>,
    private val playerSizeProvider: PlayerSizeProvider,
    private val experience: Experience,
    private val context: Context
) : BasePresenter() {
    /**
     * Stays null until the provider first emits, and in that case chat_mode is sent as null.
     */
    private var chatMode: ChatModeMetadata? = null

    init {
        chatModeMetadataProvider.dataObserver()
            .distinctUntilChanged()
            .directSubscribe {
                chatMode = it
            }
    }

    /**
     * Recomputed on every read, so each event reports the orientation at the moment track is
     * called.
     */
    private val orientation: String
        get() = if (experience.isLandscapeMode(context)) {
            "landscape"
        } else {
            "portrait"
        }


    /**
     * The parameter named context shadows the Context field. Inside this method it is the tooltip
     * type, while the orientation getter still reads the injected Context.
     */
    fun track(
        channelId: Int,
        context: OneChatCommerceTooltipType,
        position: TooltipPosition,
    ) {
        analyticsTracker.trackEvent(
            eventName = "mobile_commerce_tooltip_impressions",
            properties = mutableMapOf(
                "channel_id" to channelId,
                "chat_mode" to chatMode?.trackingString,
                "player_size_mode" to playerSizeProvider.playerSize?.trackingString,
                "mobile_commerce_tooltip_context" to context.trackingString,
                "mobile_commerce_tooltip_position" to position.toString(),
                "orientation" to orientation,
            )
        )
    }
}
