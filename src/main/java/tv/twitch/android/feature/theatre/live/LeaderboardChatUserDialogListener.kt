/*
 * Answers a mention request from the chat user dialog by hiding the presenter's chat overlay. The
 * user name is not read, and other callbacks keep the base behaviour.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.shared.chat.chatuserdialog.SimpleChatUserDialogListener

private class LeaderboardChatUserDialogListener(val presenter: LiveChatPresenter) : SimpleChatUserDialogListener() {

    override fun onMentionRequested(userName: String) {
        presenter.chatOverlayPresenter.hide()
    }
}
