/*
 * Outcome of deleting an account: success, or an error without details.
 */
package tv.twitch.android.shared.login.components.pub.models

sealed class DeleteAccountResponse {
    object Success: DeleteAccountResponse()
    object Error: DeleteAccountResponse()
}
