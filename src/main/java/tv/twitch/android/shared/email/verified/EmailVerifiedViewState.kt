/*
 * The verified screen's only view event: its action button was clicked.
 */
package tv.twitch.android.shared.email.verified

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class EmailVerifiedViewState : ViewDelegateEvent {
    object ActionButtonClicked : EmailVerifiedViewState()
}
