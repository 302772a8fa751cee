/*
 * Username change result: Succeed carries no data, and Failed carries a ResetUsernameErrorCode.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class UsernameResetChangeResponse {
    data class Failed(val errorCode: ResetUsernameErrorCode) : UsernameResetChangeResponse()
    object Succeed : UsernameResetChangeResponse()
}
