/*
 * Sends chat analytics of two kinds: one-off events (joins, sent messages, mentions, moderation,
 * ignores and reports) and latency timers started and stopped through the latency tracker under
 * string keys. Channel info stored by setChatChannelInfo supplies the broadcaster language to
 * minute-watched properties once register has added this instance as a listener; deregister
 * removes it. Each start method pairs with its end method only through a key built from the
 * channel id or the message text, so both calls must pass the same value. Sent-message timing
 * rebuilds text from the received tokens so that it can match the trimmed text recorded when
 * sending.
 */
package tv.twitch.android.shared.chat.tracking

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChatConnectLatencyContentType
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.analytics.TimerData
import tv.twitch.android.shared.analytics.UiInteractionEvent
import tv.twitch.android.shared.chat.ProfileCardLocation
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage
import tv.twitch.android.shared.chat.pub.model.messages.MessageTokenV2
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.toChatRoomType
import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ChatMessageInfo
import tv.twitch.chat.library.model.MessageToken

class ChatTracker @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    private val latencyTracker: LatencyTracker,
    @Named("screenName") private val screenName: String,
    @Named("chatSubScreenName") private val subScreen: String,
) : AnalyticsTracker.MinuteWatchedListener {
    /**
     * Last channel info set. It is null until setChatChannelInfo runs and is read only by the
     * minute-watched callback.
     */
    private var mChannelInfo: ChatChannelInfo? = null

    /**
     * Invoked by the analytics tracker for listeners added through register.
     */
    override fun updateMinuteWatchedProperties(properties: MutableMap<String, Any?>) {
        val language = mChannelInfo?.broadcasterLanguage
        // A null language is still written, as null. Only an empty string leaves the BLC_language
        // key untouched.
        if (language == null || language.isNotEmpty()) {
            properties["BLC_language"] = language
        }
    }

    fun setChatChannelInfo(chatChannelInfo: ChatChannelInfo) {
        mChannelInfo = chatChannelInfo
    }

    /**
     * Pair with deregister so that minute-watched callbacks stop for this instance.
     */
    fun register() {
        analyticsTracker.registerMinuteWatchedListener(this)
    }

    fun deregister() {
        analyticsTracker.deregisterMinuteWatchedListener(this)
    }

    fun chatRoomJoin(info: ChannelInfo?, isConnectionRetry: Boolean) {
        // Channel name and id are sent as null values when info is null.
        val properties = mutableMapOf<String, Any?>("channel" to info?.name, "channel_id" to info?.id).apply {
            // A retry is always reported as count 1, not as a running total. A first attempt omits
            // the key entirely.
            if (isConnectionRetry) {
                put("conn_retry_count", 1)
            }
        }
        analyticsTracker.trackEvent("chat_room_join", properties)
    }

    fun trackChatUserDialogOpen(
        channelId: String?,
        channelLogin: String?,
        targetLogin: String?,
        targetUserId: String?,
        isBroadcaster: Boolean,
        isModerator: Boolean,
        profileCardLocation: ProfileCardLocation
    ) {
        // The card type checks broadcaster first, then moderator, then viewer. For example, with
        // isBroadcaster and isModerator both true, the result is "broadcaster_mobile_old".
        val properties = mapOf(
            "channel_login" to channelLogin,
            "channel_id" to channelId,
            "profile_card_type" to if (isBroadcaster) {
                "broadcaster_mobile_old"
            } else if (isModerator) {
                "moderator_mobile_old"
            } else {
                "viewer_mobile_old"
            },
            "login" to accountManager.getUsername(),
            "user_id" to accountManager.getUserId(),
            "target_user_id" to targetUserId,
            "target_login" to targetLogin,
            "ui_context" to profileCardLocation.value
        )
        analyticsTracker.trackEvent("chat_profile_card_open", properties)
    }

    fun chatMessageSent(
        info: ChannelInfo?,
        broadcastId: Long?,
        isSubOnlyMode: Boolean,
        playSessionId: String?,
        isLive: Boolean,
        isMobileBroadcast: Boolean = false,
        action: ChatSendAction? = null,
        viewerContext: String? = null,
        chatModeMetadata: ChatModeMetadata
    ) {
        val properties = mutableMapOf<String, Any?>()

        // When info is null, the channel fields are left out entirely rather than sent as null.
        info?.let {
            properties["channel_id"] = it.id
            properties["channel"] = it.name
            properties["game"] = it.game
            properties["partner"] = it.isPartner
        }
        properties["sub_only_mode"] = isSubOnlyMode
        properties["play_session_id"] = playSessionId
        // A missing broadcast id is reported as -1L rather than null.
        properties["broadcast_id"] = broadcastId ?: -1L
        properties["live"] = isLive
        properties["chatroom_type"] = chatModeMetadata.toChatRoomType()
        // Send action and viewer context are added only when they are given.
        action?.let { properties["send_action"] = it.trackingName }
        viewerContext?.let { properties["viewer_context"] = it }

        // The source key exists only for mobile broadcasts and is absent otherwise.
        if (isMobileBroadcast) {
            properties["source"] = "mobile_broadcast"
        }

        analyticsTracker.trackEvent(
            "chat",
            properties
        )
    }

    fun trackChatMention(mentionedUsername: String, info: ChannelInfo?) {
        val eventProperties = mutableMapOf(
            "mentioned_user_display_name" to mentionedUsername,
            "channel_id" to info?.id,
            "channel_name" to info?.name
        )
        analyticsTracker.trackEvent(
            "chat_mention_used",
            eventProperties
        )
    }

    fun trackModerationEvent(
        info: ChannelInfo?,
        isBroadcaster: Boolean? = null,
        isStaff: Boolean? = null,
        isAdministrator: Boolean? = null,
        isModerator: Boolean? = null,
        action: String,
        method: String,
        source: ModerationActionSource,
        args: String? = null,
        targetLogin: String?,
        msgId: String?
    ) {
        val eventProperties = mutableMapOf<String, Any?>().apply {
            // The first true flag in this order wins, and a null flag counts as false. For
            // example, isStaff and isModerator both true gives "staff". With no true flag,
            // user_status is left out.
            val role = when {
                isBroadcaster == true -> "broadcaster"
                isStaff == true -> "staff"
                isAdministrator == true -> "administrator"
                isModerator == true -> "moderator"
                else -> null
            }

            role?.let { this["user_status"] = it }
            this["action"] = action
            this["interface"] = method
            // The channel id is sent as a Long, or as null when info is null.
            this["channel_id"] = info?.id?.toLong()
            this["channel"] = info?.name
            this["login"] = accountManager.getUsername()
            this["user_id"] = accountManager.getUserId()
            this["game"] = info?.game
            this["partner"] = info?.isPartner
        }

        // Every moderation call sends two events: this one, which carries role and channel
        // details, and then the source-based one below.
        analyticsTracker.trackEvent("chat_mobile_moderation_client", eventProperties)
        trackModerationAction(info, action, source, args, targetLogin, msgId)
    }

    /**
     * The second moderation event carries the source, arguments and target login, but not role,
     * game or partner.
     */
    private fun trackModerationAction(
        info: ChannelInfo?,
        action: String?,
        source: ModerationActionSource,
        args: String?,
        targetLogin: String?,
        msgId: String?
    ) {
        val eventProperties = mutableMapOf<String, Any?>().apply {
            this["source"] = source.value
            this["action"] = action
            this["args"] = args
            this["channel_id"] = info?.id?.toLong()
            this["channel"] = info?.name
            this["login"] = accountManager.getUsername()
            this["user_id"] = accountManager.getUserId()
            this["target_login"] = targetLogin

            // With no message id, the msg_id key is left out rather than set to null.
            if (msgId != null) {
                this["msg_id"] = msgId
            }
        }

        analyticsTracker.trackEvent("client_chat_moderation", eventProperties)
    }

    fun chatIgnore(uiContext: String, ignoredId: Int, reason: String) {
        val properties = mutableMapOf<String, Any?>(
            "ui_context" to uiContext,
            "from_id" to accountManager.getUserId(),
            "ignored_id" to ignoredId,
            "reason" to reason
        )
        analyticsTracker.trackEvent("chat_ignore_client", properties)
    }

    fun chatReport(targetUserId: Int) {
        // A report is sent as a tap UI interaction through the page view tracker, not as a named
        // analytics event.
        pageViewTracker.uiInteraction(
            UiInteractionEvent.Builder("tap", "chat")
                .setSubscreen("chat_settings")
                .setItemName("report_user")
                .setTargetUserId(targetUserId)
                .build()
        )
    }

    fun trackChatDisconnectedAfterAuthRefresh(channelId: Int) {
        val properties = mutableMapOf<String, Any?>("channel_id" to channelId)
        analyticsTracker.trackEvent("chat_disconnected_after_auth_refresh", properties)
    }

    fun trackChatRetryConnection(channelId: Int) {
        val properties = mutableMapOf<String, Any?>("channel_id" to channelId)
        analyticsTracker.trackEvent("chat_retry_connection", properties)
    }

    /**
     * Starts the connect timer under a key that differs from the startChatLoading key, so the two
     * are tracked separately even for the same channel. The channel name is added only when it is
     * non-null.
     */
    fun startChatConnect(channelId: Int, channelName: String?) {
        val timerData = TimerData()
        timerData.put("content_type", ChatConnectLatencyContentType.CHANNEL_CHAT.connectContentType)
        timerData.put("screen_name", screenName)
        timerData.put("sub_screen", subScreen)
        timerData.put("channel_id", channelId)
        channelName?.let { timerData.put("channel", it) }
        latencyTracker.startTracking(getChatConnectTrackingKey(channelId), timerData)
    }

    /**
     * Records the same properties as startChatConnect, but under the connecting key that
     * endChatLoading stops.
     */
    fun startChatLoading(channelId: Int, channelName: String?) {
        val timerData = TimerData()
        timerData.put("content_type", ChatConnectLatencyContentType.CHANNEL_CHAT.connectContentType)
        timerData.put("screen_name", screenName)
        timerData.put("sub_screen", subScreen)
        timerData.put("channel_id", channelId)
        channelName?.let { timerData.put("channel", it) }
        latencyTracker.startTracking(getChatConnectingTrackingKey(channelId), timerData)
    }

    fun endChatConnect(channelId: Int) {
        // Stops the timer that startChatConnect began for this channel id and reports it as
        // chat_connected, with no extra data.
        latencyTracker.stopTracking(getChatConnectTrackingKey(channelId), null, "chat_connected")
    }

    fun endChatLoading(channelId: Int) {
        latencyTracker.stopTracking(getChatConnectingTrackingKey(channelId), null, "chat_connecting")
    }

    fun startLiveChatMessageSent(message: String) {
        val timerData = TimerData()
        timerData.put("content_type", ChatConnectLatencyContentType.CHANNEL_CHAT.connectContentType)
        // The text is trimmed so the key can match the rebuilt text later. For example, " hi "
        // gives a key ending in "hi".
        latencyTracker.startTracking(getMessageSentTrackingKey(message.trim()), timerData)
    }

    fun endLiveChatMessageSent(messageInfo: ChatMessageInfo) {
        // The rebuilt text must equal the trimmed sent text, or no started timer is found under
        // this key.
        latencyTracker.stopTracking(getMessageSentTrackingKey(rehydrateChatTokens(messageInfo)), null, "chat_message_sent")
    }

    fun endLiveChatMessageSent(message: ChatMessage.LiveChatMessage) {
        latencyTracker.stopTracking(getMessageSentTrackingKey(rehydrateChatTokens(message)), null, "chat_message_sent")
    }

    private fun rehydrateChatTokens(info: ChatMessageInfo): String {
        return info.tokens.map { token ->
            when (token) {
                is MessageToken.TextToken -> { token.text }
                is MessageToken.EmoteToken -> { token.text }
                is MessageToken.MentionToken -> { "@" + token.username }
                is MessageToken.BitsToken -> { "" }
                is MessageToken.UrlToken -> { token.url }
                else -> { "" }
            }
        }.joinToString(separator = "")
    }

    /**
     * Performs the same rebuild for the newer token model. Censored tokens add their text, and
     * there is no URL case here, so any other token adds nothing.
     */
    private fun rehydrateChatTokens(message: ChatMessage.LiveChatMessage): String {
        return message.messageTokens.map { token ->
            when (token) {
                is MessageTokenV2.TextToken -> { token.text }
                is MessageTokenV2.EmoteToken -> { token.text }
                is MessageTokenV2.MentionToken -> { "@" + token.userName }
                is MessageTokenV2.BitsToken -> { "" }
                is MessageTokenV2.CensoredTextToken -> { token.text }
                else -> { "" }
            }
        }.joinToString(separator = "")
    }

    /**
     * The channel id is appended directly to the prefix. For example, channel 42 gives
     * "chat_connectingfor_channel42".
     */
    internal fun getChatConnectingTrackingKey(channelId: Int) =
        "chat_connectingfor_channel" + channelId

    internal fun getChatConnectTrackingKey(channelId: Int) =
        "chat_connectedfor_channel" + channelId

    /**
     * The whole message text forms part of the key, so two identical messages that are timed at
     * once share one key.
     */
    internal fun getMessageSentTrackingKey(message: String) =
        "chat_connectedfor_live_chat_message" + message

    companion object
}
