/*
 * Both states carry the same title and nullable subtitle. The delegate uses the type that arrives
 * to choose between the change-email button and the done button.
 */
package tv.twitch.android.shared.email.verified

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class EmailVerifiedState : PresenterState, ViewDelegateState {

    data class VerifiedInitialized(val title: String, val subTitle: CharSequence?) : EmailVerifiedState()
    data class VerifiedSuccessfullyInitialized(val title: String, val subTitle: CharSequence?) : EmailVerifiedState()
}
