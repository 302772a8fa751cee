/*
 * Turns a disable-user mutation result into a delete-account success or error response.
 */
package tv.twitch.android.shared.login.components.api

import javax.inject.Inject

import tv.twitch.android.shared.login.components.pub.models.DeleteAccountResponse
import tv.twitch.gql.DisableUserMutation

class DeleteAccountResponseParser @Inject constructor() {
    fun parseDeleteAccountResponse(data: DisableUserMutation.Data): DeleteAccountResponse {
        // A missing disableUserAccount payload also counts as Success. Only a non-null error gives
        // Error.
        return if (data.disableUserAccount?.error == null) {
            DeleteAccountResponse.Success
        } else {
            DeleteAccountResponse.Error
        }
    }
}
