package tv.twitch.android.shared.login.components.passwordreset

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * State in the form of a (kotlin sealed class), which distinctly represents the
 * presenter / view delegate's state.
 */
sealed class PasswordResetCompletionState : ViewDelegateState, PresenterState {
    /**
     * Carries no data, so one shared instance is enough.
     */
    object Loading : PasswordResetCompletionState()
    data class Initialized (val username: String, val userProfileUrl: String) : PasswordResetCompletionState()
    /**
     * Equality of FormResolved follows the form state's mutable properties, so it can change after
     * creation.
     */
    data class FormResolved (val formState: PasswordResetCompletionFormState) : PasswordResetCompletionState()
}
