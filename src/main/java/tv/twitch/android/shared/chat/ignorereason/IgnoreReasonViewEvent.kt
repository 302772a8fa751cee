/*
 * Events the dialog view can send: cancel, option selected, or a confirmed choice bundling the
 * rendered state with one of three reasons.
 */
package tv.twitch.android.shared.chat.ignorereason

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class IgnoreReasonViewEvent : ViewDelegateEvent {
	object OnOptionSelected : IgnoreReasonViewEvent()
	data class OnOptionConfirmed(val state: IgnoreReasonState.Initialized, val result: Result) : IgnoreReasonViewEvent()
	object OnCancel : IgnoreReasonViewEvent()

	enum class Result {
		Spam,
		Harassment,
		Other,
	}
}
