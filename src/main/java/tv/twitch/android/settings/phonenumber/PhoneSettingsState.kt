/*
 * Models the phone-number settings screen as one closed set of states. Each type is both a
 * ViewDelegateState and a PresenterState, so one value can serve both roles, and a `when` over it
 * can be checked for full coverage.
 */
package tv.twitch.android.settings.phonenumber

import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class PhoneSettingsState : ViewDelegateState, PresenterState {
    data class Initialized(
        val title: CharSequence?,
        val subtitle: String?,
        val shouldShowRemovePhoneNumber: Boolean,
        val is2faEnabled: Boolean,
        val isSyncPhoneNumberExperimentEnabled: Boolean
    ) : PhoneSettingsState()

    object InputLoading : PhoneSettingsState()
    /**
     * There are two invalid-input variants: one carries a string resource id and the other literal
     * text. Sharing a parent lets them be matched together.
     */
    sealed class InvalidInput : PhoneSettingsState() {
        data class ErrorMessageByRes(@StringRes val messageResId: Int) : InvalidInput()
        data class ErrorMessage(val message: String) : InvalidInput()
    }

    object Loading : PhoneSettingsState()
    /**
     * Every field defaults to null, so RequestError() with no arguments is a valid value.
     */
    data class RequestError(@StringRes val titleResId: Int? = null, @StringRes val subtitleResId: Int? = null, val errorText: String? = null) : PhoneSettingsState()
    data class PhoneVerificationError(@StringRes val titleResId: Int, @StringRes val subtitleResId: Int?) : PhoneSettingsState()
    data class RequiresPhoneNumberVerification(val phoneNumber: String) : PhoneSettingsState()
    object ValidInput : PhoneSettingsState()
    data class WaitingForSudoToken(val isDeleting: Boolean = false) : PhoneSettingsState()
}
