/*
 * Describes what the phone verification screen shows: nothing yet, a phone number to verify, or an
 * error with a title and an optional subtitle string resource.
 */
package tv.twitch.android.shared.login.components.verify

import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class VerifyPhoneNumberState : PresenterState, ViewDelegateState {
    object Uninitialized : VerifyPhoneNumberState()

    data class Initialized(val phoneNumber: String) : VerifyPhoneNumberState()

    data class Error(
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int?
    ) : VerifyPhoneNumberState()
}
