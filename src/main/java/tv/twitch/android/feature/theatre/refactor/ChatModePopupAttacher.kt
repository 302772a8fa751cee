/*
 * Wraps the theatre view's one-chat snackbar container in a new ChatModePopupViewDelegate on every
 * call and attaches the chat mode popup presenter to that delegate.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.one.chat.popup.ChatModePopupPresenter
import tv.twitch.android.shared.one.chat.popup.ChatModePopupViewDelegate

internal object ChatModePopupAttacher : (ChatModePopupPresenter, TheatreViewCoordinatorViewDelegate) -> Unit {
    override fun invoke(presenter: ChatModePopupPresenter, view: TheatreViewCoordinatorViewDelegate) {
        presenter.attach(ChatModePopupViewDelegate(view.oneChatSnackbarContainer))
    }
}
