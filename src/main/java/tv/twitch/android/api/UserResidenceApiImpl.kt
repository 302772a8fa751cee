/*
 * Wraps a GraphQL query and mutation for the logged-in user's residence. The
 * FetchUserResidenceMapper and StoreUserResidenceMapper objects turn the raw responses into the
 * API's response models.
 */
package tv.twitch.android.api

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.api.pub.billing.SetUserResidenceMutationResponse
import tv.twitch.android.shared.api.pub.billing.UserResidenceApi
import tv.twitch.android.shared.api.pub.billing.UserResidenceResponse
import tv.twitch.gql.SetUserResidenceMutation
import tv.twitch.gql.UserResidenceQuery
import tv.twitch.gql.type.SetUserResidenceInput

/**
 * Reads and stores the logged-in user's country and postal code, for taxes. The region is not
 * sent: the mutation takes none.
 */
class UserResidenceApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val twitchAccountManager: TwitchAccountManager
) : UserResidenceApi {

    override fun fetchUserResidence(): Single<UserResidenceResponse> =
        graphQlService.singleForQuery(UserResidenceQuery(), FetchUserResidenceMapper, true)

    /**
     * The user id is read from the account manager at call time and sent as a string.
     * Optional.Present marks the postal code as given, so Apollo sends the field instead of
     * leaving it out.
     */
    override fun storeUserResidence(
        countryCode: String,
        postalCode: String,
        region: String
    ): Single<SetUserResidenceMutationResponse> =
        graphQlService.singleForMutation(
            SetUserResidenceMutation(
                SetUserResidenceInput(
                    countryCode = countryCode,
                    userID = twitchAccountManager.userId.toString(),
                    zipCode = Optional.Present(postalCode)
                )
            ),
            StoreUserResidenceMapper
        )
}
