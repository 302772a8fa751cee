package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.models.channel.ChannelInfo

/**
 * What the chat message input's state machine asks its presenter to do after a state update.
 */
sealed class ChatMessageInputAction : PresenterAction {
    data class ConfigureMessageInput(
        val isMessageInputEnabled: Boolean,
        val isBitsPickerVisible: Boolean,
        val isSendButtonEnabled: Boolean
    ) : ChatMessageInputAction()

    data class ShowCommunityPointsOnboarding(val channel: ChannelInfo) : ChatMessageInputAction()

    data class TrackChatSettingsOpen(val channel: ChannelInfo) : ChatMessageInputAction()

    data class DispatchEnteredText(val input: String) : ChatMessageInputAction()

    object ShowQnaSessionEndedTray : ChatMessageInputAction()
}
