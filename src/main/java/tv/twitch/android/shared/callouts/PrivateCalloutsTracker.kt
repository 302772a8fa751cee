/*
 * Builds property maps for four analytics events about private callouts and passes each map to
 * AnalyticsTracker.trackEvent. The three chat events share a pattern. Channel id and login are
 * added only when channelInfo is non-null, and the current account's login and user id are read at
 * call time. Each also records the callout type, the session id as private_callout_sid, and the
 * callout id as event_id. The viewer customization event takes explicit ids instead and fixes its
 * location, sub_location and type values.
 */
package tv.twitch.android.shared.callouts

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ViewerAlertImage
import tv.twitch.android.models.ViewerAlertSound
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel

class PrivateCalloutsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val twitchAccountManager: TwitchAccountManager
) {
    /**
     * Each constant's value string is what is sent as sub_event.
     */
    enum class ViewerAlertCustomizationSubEvent(val value: String) {
        ClickShare("click_share"),
        CustomizeAlertMenuReady("customize_alert_menu_ready")
    }

    /**
     * Analytics event names passed to trackEvent.
     */
    companion object {
        private const val PRIVATE_CALLOUT_CHAT_IMPRESSION = "private_callout_chat_impression"
        private const val PRIVATE_CALLOUT_CHAT_CLICK = "private_callout_chat_click"
        private const val PRIVATE_CALLOUT_CHAT_ACTION = "private_callout_chat_action"
        private const val VIEWER_CUSTOMIZATION_INTERACTION = "alerts_viewer_customization_actions"
    }

    fun calloutImpression(
        channelInfo: ChannelInfo?,
        sessionId: String,
        calloutsCommonModel: PrivateCalloutsCommonModel
    ) {
        val properties = mutableMapOf<String, Any?>()
        // Without channel info the channel keys are left out of the map entirely rather than set
        // to null.
        if (channelInfo != null) {
            properties["channel_id"] = channelInfo.id
            properties["channel_login"] = channelInfo.name
        }
        properties["login"] = twitchAccountManager.username
        properties["user_id"] = twitchAccountManager.userId
        // This is recorded as true when the callout has actions.
        properties["has_cta"] =
            (calloutsCommonModel.actions != null)
        properties["callout_type"] = calloutsCommonModel.type
        properties["private_callout_sid"] =
            sessionId
        properties["event_id"] = calloutsCommonModel.id

        analyticsTracker.trackEvent(PRIVATE_CALLOUT_CHAT_IMPRESSION, properties)
    }

    /**
     * The default clickType string matches ViewerAlertCustomizationSubEvent.ClickShare.value, but
     * it is a separate literal.
     */
    fun calloutChatClick(
        channelInfo: ChannelInfo?,
        clickType: String = "click_share",
        uiContext: PrivateCalloutsUiContext,
        sessionId: String,
        calloutsCommonModel: PrivateCalloutsCommonModel
    ) {
        val properties = mutableMapOf<String, Any?>()
        if (channelInfo != null) {
            properties["channel_id"] = channelInfo.id
            properties["channel_login"] = channelInfo.name
        }
        properties["user_id"] = twitchAccountManager.userId
        properties["login"] = twitchAccountManager.username
        properties["click_type"] = clickType
        // The uiContext object itself is stored here, whereas trackViewerCustomizationInteraction
        // stores PrivateCalloutsUiContext.PrivateCallout.value.
        properties["ui_context"] = uiContext
        properties["callout_type"] = calloutsCommonModel.type
        properties["private_callout_sid"] =
            sessionId
        properties["event_id"] = calloutsCommonModel.id

        analyticsTracker.trackEvent(PRIVATE_CALLOUT_CHAT_CLICK, properties)
    }

    fun calloutChatAction(
        channelInfo: ChannelInfo?,
        uiContext: PrivateCalloutsUiContext,
        msgBody: String? = null,
        usedPrompt: Boolean,
        displayStreak: Boolean? = null,
        sessionId: String,
        calloutsCommonModel: PrivateCalloutsCommonModel
    ) {
        val properties = mutableMapOf<String, Any?>()
        if (channelInfo != null) {
            properties["channel_id"] = channelInfo.id
            properties["channel_login"] = channelInfo.name
        }
        properties["user_id"] = twitchAccountManager.userId
        properties["login"] = twitchAccountManager.username
        // This is true when the callout has no actions.
        properties["action"] =
            (calloutsCommonModel.actions == null)
        properties["ui_context"] = uiContext
        // msgBody and displayStreak default to null, and the keys are still added with null
        // values.
        properties["msg_body"] = msgBody
        properties["used_prompt"] = usedPrompt
        properties["display_streak"] = displayStreak
        properties["callout_type"] = calloutsCommonModel.type
        properties["private_callout_sid"] =
            sessionId
        properties["event_id"] = calloutsCommonModel.id

        analyticsTracker.trackEvent(PRIVATE_CALLOUT_CHAT_ACTION, properties)
    }

    /**
     * Unlike the chat events, this reads nothing from the account manager; every id comes from the
     * caller.
     */
    fun trackViewerCustomizationInteraction(
        sessionId: String,
        subEvent: ViewerAlertCustomizationSubEvent,
        channelId: String,
        alertSetId: String,
        viewerCustomizationId: String,
        sound: ViewerAlertSound?,
        image: ViewerAlertImage?
    ) {
        val properties = mutableMapOf<String, Any?>()

        properties["sub_event"] = subEvent.value
        properties["private_callout_sid"] =
            sessionId
        properties["location"] = "chat"
        properties["sub_location"] =
            PrivateCalloutsUiContext.PrivateCallout.value
        // Location, sub_location and type are fixed, so every event sent from here is recorded as
        // a resub interaction in chat.
        properties["type"] = "resub"

        properties["channel_id"] = channelId
        properties["viewer_customization_session_id"] =
            viewerCustomizationId
        properties["alert_set_id"] = alertSetId
        // A missing image or sound is recorded as a null uuid rather than omitted.
        properties["image_uuid"] = image?.id
        properties["sound_uuid"] = sound?.id

        analyticsTracker.trackEvent(VIEWER_CUSTOMIZATION_INTERACTION, properties)
    }
}
