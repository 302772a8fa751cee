/*
 * Outcomes of the sign-in flow; only Authorized carries data, the access token.
 */
package tv.twitch.android.shared.map.sdk.auth

import tv.twitch.android.core.mvp.presenter.PresenterState

sealed class MAPAuthState : PresenterState {

    object InProgress : MAPAuthState()

    object Canceled : MAPAuthState()

    object Error : MAPAuthState()

    data class Authorized(val accessToken: String) : MAPAuthState()
}
