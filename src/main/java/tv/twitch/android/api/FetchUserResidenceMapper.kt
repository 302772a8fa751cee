/*
 * Turns the residence query result into a response. When both the current user and their residence
 * are present, it returns Available with the residence's country code and postal code. Otherwise
 * it returns Unavailable.
 */
package tv.twitch.android.api

import tv.twitch.android.shared.api.pub.billing.UserResidence
import tv.twitch.android.shared.api.pub.billing.UserResidenceResponse
import tv.twitch.gql.UserResidenceQuery

internal object FetchUserResidenceMapper : (UserResidenceQuery.Data) -> UserResidenceResponse {
    override fun invoke(response: UserResidenceQuery.Data): UserResidenceResponse {
        val netTaxInfo = response.currentUser?.residence

        return if (netTaxInfo != null) {
            val userResidence = UserResidence(netTaxInfo.countryCode, netTaxInfo.postalCode)
            UserResidenceResponse.Available(userResidence)
        } else {
            UserResidenceResponse.Unavailable
        }
    }
}
