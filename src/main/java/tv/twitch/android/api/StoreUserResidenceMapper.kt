/*
 * Reduces the residence mutation result to Success only when the returned user has a residence. A
 * missing mutation payload, user or residence each give Failure.
 */
package tv.twitch.android.api

import tv.twitch.android.shared.api.pub.billing.SetUserResidenceMutationResponse
import tv.twitch.gql.SetUserResidenceMutation

internal object StoreUserResidenceMapper : (SetUserResidenceMutation.Data) -> SetUserResidenceMutationResponse {
    override fun invoke(response: SetUserResidenceMutation.Data): SetUserResidenceMutationResponse {
        return if (response.setUserResidence?.user?.residence != null) {
            SetUserResidenceMutationResponse.Success
        } else {
            SetUserResidenceMutationResponse.Failure
        }
    }
}
