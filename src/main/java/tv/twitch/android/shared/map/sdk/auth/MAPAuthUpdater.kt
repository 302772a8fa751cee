package tv.twitch.android.shared.map.sdk.auth

/**
 * Takes the progress and result of the account sign-in flow.
 */
interface MAPAuthUpdater {
    fun updateAuthState(state: MAPAuthState)
}
