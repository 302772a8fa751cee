/*
 * Screens a chat submission through ordered checks (connection, length, test environment, pending
 * bits, banners), then routes it by send mode: community points rewards go to the drawers
 * presenter, and other modes go to a GQL send if one can be built. Whatever is not consumed falls
 * through to hiding the tray, resetting the input and delegating to the outer listener.
 */
package tv.twitch.android.shared.messageinput.impl

import tv.twitch.android.core.strings.R
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.shared.bits.BitsSpendingPresenter
import tv.twitch.android.shared.community.points.core.ActiveRewardState
import tv.twitch.android.shared.community.points.pub.models.CommunityPointsChatMessageInputMode
import tv.twitch.android.shared.messageinput.pub.ChatSendAction
import tv.twitch.android.shared.messageinput.pub.IMessageInputListener
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayRequest
import tv.twitch.android.util.UiTestUtil

/**
 * The limit is checked against String.length, so 500 characters pass and 501 are rejected with a
 * toast.
 */
private const val MAX_MESSAGE_LENGTH = 500

class ChatMessageInputListener internal constructor(
    private val state: ChatMessageInputState,
    private val presenter: ChatMessageInputViewPresenter
) : IMessageInputListener {
    override fun handleMessageSubmit(enteredText: String, action: ChatSendAction): Boolean {
        // Disallow sending message if chat is disconnected
        if (state.channelState != ChannelState.Connected) {
            // When chat is disconnected, this only hides the keyboard and returns true, without
            // sending or clearing anything.
            presenter.hideKeyboard()
            return true
        }

        // Disallow sending messages that are too long
        if (enteredText.length > MAX_MESSAGE_LENGTH) {
            // MAX_MESSAGE_LENGTH is both the plural quantity and the format argument, so the toast
            // names the limit, not the entered length.
            presenter.toastUtil.showToast(
                presenter.activity.resources.getQuantityString(
                    R.plurals.over_char_limit,
                    MAX_MESSAGE_LENGTH,
                    MAX_MESSAGE_LENGTH
                )
            )
            return false
        }

        // Don't send messages in Test Lab
        if (UiTestUtil.isRunningInTestLab(presenter.activity)) {
            return false
        }

        // Spend pending bits instead of sending the message
        presenter.bitsSpendingPresenter?.let { bitsPresenter: BitsSpendingPresenter ->
            if (bitsPresenter.hasPendingBits()) {
                // Pending bits take over the submit: the text is cleared only if spending
                // succeeds, yet true is returned either way and the message is never sent.
                if (bitsPresenter.attemptToSpendBits()) {
                    presenter.messageInputPresenter.setMessageInputText(null, false)
                }
                return true
            }
        }

        // Disallow sending messages that the banners presenter rejects
        if (!presenter.chatMessageInputBannersPresenter.canSendMessage()) {
            presenter.hideKeyboard()
            return false
        }

        when (val sendMode = state.sendChatMessageInputMode) {
            is CommunityPointsChatMessageInputMode -> {
                val reward = sendMode.reward
                when (reward.type) {
                    CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE -> {
                        presenter.chatDrawersPresenter.sendChatMessageThroughSubscriberMode(reward, state.channel, enteredText)
                        return true
                    }
                    CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE -> {
                        presenter.chatDrawersPresenter.sendHighlightedChatMessage(reward, state.channel, enteredText)
                        return true
                    }
                    CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK,
                    CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK,
                    CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK -> {
                        // Emote unlock rewards only push RewardRedeemed and then fall through to
                        // the default path below, so the text still reaches the outer listener.
                        presenter.activeRewardStateObserver.pushState(ActiveRewardState.RewardRedeemed)
                    }
                    else -> {
                        // A custom reward that needs user input is sent with the text; other
                        // custom or non-custom rewards fall through to the default path.
                        val customReward = reward as? CommunityPointsReward.Custom
                        if (customReward != null && customReward.isUserInputRequired) {
                            presenter.chatDrawersPresenter.sendCustomRewardWithText(
                                reward = customReward,
                                info = state.channel,
                                enteredText = enteredText
                            )
                            return true
                        }
                    }
                }
            }
            else -> {
                // Attempt to send message via GQL if possible
                state.channel?.let { channel ->
                    sendMode?.let {
                        // A GQL send needs both a channel and a send mode; if the factory returns
                        // a null completable, the code falls through to the default path.
                        val sendMessageCompletable =
                            presenter.liveChatMessageGqlOperationFactory.createSendMessageCompletable(channel, it, enteredText)
                        if (sendMessageCompletable != null) {
                            // The callbacks passed here do nothing, so neither completion nor an
                            // error leads to further handling in this method.
                            presenter.directSubscribe(sendMessageCompletable, MessageSubmitOnComplete, MessageSubmitOnError)
                            return true
                        }
                    }
                }
            }
        }

        // On the default path the tray is hidden and the input is cleared and collapsed before
        // delegating, so a missing listener still leaves the input reset while the method returns
        // false.
        presenter.chatTrayRequestUpdater.pushUpdate(ChatTrayRequest.HideChatTray)
        presenter.resetToDefaultMessageInputState(shouldClearAndCollapse = true)
        return presenter.listener?.handleMessageSubmit(enteredText, action) ?: false
    }

    override fun onChatInputClicked(): Boolean {
        // Tapping the input first marks the rewards drawer closed, then defers to the outer
        // listener, returning false when there is none.
        presenter.communityPointsButtonPresenter.onCommunityPointsRewardsDrawerToggled(isOpen = false)
        return presenter.listener?.onChatInputClicked() ?: false
    }
}
