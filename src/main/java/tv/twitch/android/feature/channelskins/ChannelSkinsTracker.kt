/*
 * Sends analytics for channel skins under one event name, with an action string that marks each
 * event as a render, suppressed or click event. Every track method builds the same property map
 * from Props. Each event therefore carries the channel id, the skin's activation and campaign ids,
 * and the viewer's turbo and ad-free subscription flags.
 */
package tv.twitch.android.feature.channelskins

import javax.inject.Inject
import tv.twitch.android.models.ads.sponsored.ChannelSkin
import tv.twitch.android.shared.analytics.AnalyticsTracker

/**
 * Centralizes tracking for channel skins.
 */
class ChannelSkinsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
) {
    data class Props(
        val channelID: String?,
        val hasTurbo: Boolean,
        val hasAdFreeSub: Boolean,
        val channelSkin: ChannelSkin?
    )

    companion object {
        private const val EVENT_NAME = "channel_skins_actions"
    }

    /**
     * When channelSkin is null, the four skin id keys are still sent with null values rather than
     * left out, and asset_type is always ANDROID_BANNER.
     */
    private fun eventProps(action: String, props: Props): Map<String, Any?> = mapOf(
        "action" to action,
        "channel_id" to props.channelID,
        "activation_progression_id" to props.channelSkin?.activationProgressionID,
        "activation_id" to props.channelSkin?.activationID,
        "campaign_id" to props.channelSkin?.campaignID,
        "campaign_instance_id" to props.channelSkin?.campaignInstanceID,
        "asset_type" to "ANDROID_BANNER",
        "is_turbo" to props.hasTurbo,
        "is_sub" to props.hasAdFreeSub
    )


    fun trackRender(props: Props) {
        analyticsTracker.trackEvent(EVENT_NAME, eventProps("render", props))
    }

    /**
     * The declined case is reported with the action value "suppressed".
     */
    fun trackDeclined(props: Props) {
        analyticsTracker.trackEvent(EVENT_NAME, eventProps("suppressed", props))
    }

    fun trackClick(props: Props) {
        analyticsTracker.trackEvent(EVENT_NAME, eventProps("click", props))
    }
}
