/*
 * A fetched residence is either present with its data or unavailable.
 */
package tv.twitch.android.shared.api.pub.billing

sealed class UserResidenceResponse {
    data class Available(val userResidence: UserResidence) : UserResidenceResponse()
    object Unavailable : UserResidenceResponse()
}
