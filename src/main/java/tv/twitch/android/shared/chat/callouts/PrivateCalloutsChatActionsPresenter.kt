package tv.twitch.android.shared.chat.callouts

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.ViewerAlertCustomizationSelection
import tv.twitch.android.shared.callouts.PrivateCalloutsType
import tv.twitch.android.shared.callouts.model.PrivateCalloutsChatActionsRequest
import tv.twitch.android.shared.chat.pub.PrivateCalloutsMessageSendRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayConfiguration
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayType
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.watchstreaks.pub.ShareViewerMilestoneResult
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestoneShareHelper
import tv.twitch.android.core.ui.kit.resources.R as UiKitR

/**
 * Runs the share flows that start from a private callout or a watch streak: the share opens the
 * chat tray above the message input, and the message the viewer then sends shares the resub
 * (with the chosen viewer alert) or the watch streak milestone.
 */
class PrivateCalloutsChatActionsPresenter @Inject constructor(
    chatActionsRequestProvider: DataProvider<PrivateCalloutsChatActionsRequest>,
    messageSendRequestProvider: DataProvider<PrivateCalloutsMessageSendRequest>,
    private val chatTrayRequestUpdater: DataUpdater<ChatTrayRequest>,
    private val resubNotificationProcessor: ResubNotificationProcessor,
    private val viewerMilestoneShareHelper: ViewerMilestoneShareHelper
) : BasePresenter() {

    // The share being composed, if any, and the viewer alert chosen for a resub share.
    private var shareState: PrivateCalloutsChatActionsRequest? = null
    private var viewerAlertSelection: ViewerAlertCustomizationSelection? = null

    init {
        directSubscribe(chatActionsRequestProvider.dataObserver()) { onChatActionsRequest(it) }
        directSubscribe(messageSendRequestProvider.dataObserver()) { onMessageSendRequest(it) }
    }

    private fun onChatActionsRequest(request: PrivateCalloutsChatActionsRequest) {
        when (request) {
            is PrivateCalloutsChatActionsRequest.SetPrivateCalloutsShareState -> {
                shareState = request
                viewerAlertSelection = null
                val callout = request.privateCalloutModel
                // A resub callout's id is its notification token.
                val trayType = if (callout.type == PrivateCalloutsType.RESUB_ANNIVERSARY) {
                    ChatTrayType.ResubNotification(tokenId = callout.id)
                } else {
                    ChatTrayType.Generic()
                }
                showTray(
                    title = callout.actions?.chatTrayTitle.orEmpty(),
                    body = callout.actions?.chatTrayBody ?: callout.body,
                    iconResId = request.drawableId,
                    onReset = request.onReset,
                    type = trayType
                )
            }
            is PrivateCalloutsChatActionsRequest.SetWatchStreaksShareState -> {
                shareState = request
                showTray(request.title, request.body, UiKitR.drawable.flame, request.resetState, ChatTrayType.WatchStreakMilestone)
            }
            PrivateCalloutsChatActionsRequest.ResetSelection -> viewerAlertSelection = null
            is PrivateCalloutsChatActionsRequest.UpdateViewerAlertCustomizationSelection -> {
                viewerAlertSelection = request.selection
            }
        }
    }

    private fun showTray(title: String, body: String, iconResId: Int, onReset: () -> Unit, type: ChatTrayType) {
        chatTrayRequestUpdater.pushUpdate(
            ChatTrayRequest.ShowChatTray(
                ChatTrayConfiguration.GenericChatTrayWithIcon(
                    title = StringResource.fromString(title),
                    description = StringResource.fromString(body),
                    icon = Icon.LocalIcon(iconResId),
                    action = onReset,
                    type = type
                )
            )
        )
    }

    // The sent message completes the share being composed; a message with no share pending is
    // left alone.
    private fun onMessageSendRequest(request: PrivateCalloutsMessageSendRequest) {
        when (request) {
            is PrivateCalloutsMessageSendRequest.SendMessage -> when (val share = shareState) {
                // A failed milestone share leaves the tray up, so the viewer can send again.
                is PrivateCalloutsChatActionsRequest.SetWatchStreaksShareState -> asyncSubscribe(
                    viewerMilestoneShareHelper.shareMilestone(share.eventId, share.channelId, request.enteredText)
                ) { result ->
                    if (result is ShareViewerMilestoneResult.Success) finishShare(share.resetState)
                }
                // Only a resub share sends its message through here; the other callouts' trays
                // leave the input in plain chat.
                is PrivateCalloutsChatActionsRequest.SetPrivateCalloutsShareState ->
                    if (share.privateCalloutModel.type == PrivateCalloutsType.RESUB_ANNIVERSARY) {
                        asyncSubscribe(
                            resubNotificationProcessor.useResubNotificationToken(
                                request.channelName,
                                share.privateCalloutModel.id,
                                request.enteredText,
                                viewerAlertSelection
                            )
                        ) { finishShare(share.onReset) }
                    }
                else -> Unit
            }
        }
    }

    private fun finishShare(resetInput: () -> Unit) {
        shareState = null
        viewerAlertSelection = null
        chatTrayRequestUpdater.pushUpdate(ChatTrayRequest.HideChatTray)
        resetInput()
    }
}
