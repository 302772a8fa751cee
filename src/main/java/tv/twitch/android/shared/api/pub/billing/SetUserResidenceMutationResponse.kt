/*
 * Tells callers whether storing a user's residence succeeded or failed.
 */
package tv.twitch.android.shared.api.pub.billing

sealed class SetUserResidenceMutationResponse {
    object Success : SetUserResidenceMutationResponse()
    object Failure : SetUserResidenceMutationResponse()
}
