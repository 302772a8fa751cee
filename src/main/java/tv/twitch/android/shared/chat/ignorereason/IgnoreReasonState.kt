package tv.twitch.android.shared.chat.ignorereason

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * Presenter and view state for the dialog; Initialized holds the target user's details, with the
 * user name kept private to the class.
 */
sealed class IgnoreReasonState : ViewDelegateState, PresenterState {
	data class Initialized(val displayName: String, private val targetUserName: String, val targetUserId: Int, val uiContextString: String) : IgnoreReasonState()
}
