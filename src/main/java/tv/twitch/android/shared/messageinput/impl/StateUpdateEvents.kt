/*
 * Defines the events that drive updates to the message input state: each names a request or a
 * change, and the data classes carry the new value with it.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.models.chat.ChatWidthExperience
import tv.twitch.android.shared.messageinput.impl.core.MessageInputState
import tv.twitch.android.shared.messageinput.pub.SendChatMessageInputMode

/**
 * Being sealed, a when over these events can cover every case without an else branch.
 */
internal sealed class StateUpdateEvents : StateUpdateEvent {
    /**
     * Objects carry no data and compare by identity, since each has exactly one instance.
     */
    object EditMessageRequested : StateUpdateEvents()
    object ResetToDefaultStateRequested : StateUpdateEvents()
    object ShowCancelMessageActionRequested : StateUpdateEvents()
    object HideMessageInputRequested : StateUpdateEvents()
    /**
     * Data classes compare by their field, so two events holding the same value are equal.
     */
    data class ChannelStateChanged(val channelState: ChannelState) : StateUpdateEvents()
    data class ChannelInfoChanged(val channel: ChannelInfo) : StateUpdateEvents()
    /**
     * The mode may be null, and the event passes that null on as its value.
     */
    data class SendChatMessageInputModeUpdated(val input: SendChatMessageInputMode?) : StateUpdateEvents()
    data class SetMessageInputAndSendEnabledRequested(val isEnabled: Boolean) : StateUpdateEvents()
    data class MessageInputStateChanged(val state: MessageInputState) : StateUpdateEvents()
    data class UserBannedStatusChanged(val isBannedFromChat: Boolean) : StateUpdateEvents()
    data class ChatExperienceChanged(val chatExperience: ChatWidthExperience) : StateUpdateEvents()
    data class ChatTrayVisibilityChanged(val isShowing: Boolean) : StateUpdateEvents()
    data class BitsAvailabilityChanged(val isBitsAvailable: Boolean) : StateUpdateEvents()
    object DispatchEnteredTextRequested : StateUpdateEvents()
    object CommunityPointsOnboardingRequested : StateUpdateEvents()
    object TrackChatSettingsOpenRequested : StateUpdateEvents()
    object QnaSessionEnded : StateUpdateEvents()
}
