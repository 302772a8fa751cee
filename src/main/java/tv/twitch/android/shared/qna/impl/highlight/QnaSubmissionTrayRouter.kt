package tv.twitch.android.shared.qna.impl.highlight

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayConfiguration
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayType
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.qna.pub.SendQnaSubmissionInputMode
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

/**
 * Turns chat's message input into a question for the session: the next message is sent as a
 * submission, with the session's prompt shown in the tray above the input. Dismissing the tray
 * resets the input to plain chat.
 */
class QnaSubmissionTrayRouter @Inject constructor(
    private val chatMessageInputRequestUpdater: DataUpdater<ChatMessageInputRequest>,
    private val chatTrayRequestUpdater: DataUpdater<ChatTrayRequest>,
) {
    fun setupQnaSubmissionTray(sessionId: String, sessionPrompt: String) {
        chatMessageInputRequestUpdater.pushUpdate(
            ChatMessageInputRequest.SetMessageInputMode(SendQnaSubmissionInputMode(sessionId))
        )
        chatTrayRequestUpdater.pushUpdate(
            ChatTrayRequest.ShowChatTray(
                ChatTrayConfiguration.GenericChatTrayWithIcon(
                    title = StringResource.fromStringId(R.string.qna_highlight_button_label),
                    description = StringResource.fromString(sessionPrompt),
                    icon = Icon.LocalIcon(UiKitR.drawable.question),
                    type = ChatTrayType.Generic(allowBitsPurchase = false)
                )
            )
        )
    }
}
