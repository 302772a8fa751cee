/*
 * Defines the states the email modification presenter produces and the view renders. Object states
 * carry no data, while data class states carry the text or string resource ids that the view
 * binds.
 */
package tv.twitch.android.shared.email.emailmodification

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class EmailModificationState : ViewDelegateState, PresenterState {

    object AddEmailInitialized : EmailModificationState()

    data class ChangeEmailInitialized(
            val title: CharSequence?,
            val subtitle: String?,
            val canUpdateEmail: Boolean = true
    ) : EmailModificationState()

    object InputLoading : EmailModificationState()
    object Loading : EmailModificationState()
    object ValidInput : EmailModificationState()

    data class InvalidInput(
            val errorResId: Int?
    ) : EmailModificationState()

    /**
     * The view uses titleResId first, reads subtitleResId only alongside it, and falls back to
     * errorText only when titleResId is null.
     */
    data class RequestError(
            val titleResId: Int? = null,
            val subtitleResId: Int? = null,
            val errorText: String? = null
    ) : EmailModificationState()
}
