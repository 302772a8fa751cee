package tv.twitch.android.shared.login.components.api

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.login.components.pub.models.DeleteAccountResponse
import tv.twitch.gql.DisableUserMutation

/**
 * Deleting and disabling an account are one mutation; isDelete tells them apart. The reason the
 * user gave goes along as its description.
 */
class DeleteAccountApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val deleteAccountResponseParser: DeleteAccountResponseParser
) {

    fun deleteUser(userId: String, reason: String): Single<DeleteAccountResponse> =
        graphQlService.singleForMutation(
            DisableUserMutation(userId, true, Optional.Present(reason)),
            DeleteUserParserReference(deleteAccountResponseParser)
        )

    fun disableUser(userId: String, reason: String): Single<DeleteAccountResponse> =
        graphQlService.singleForMutation(
            DisableUserMutation(userId, false, Optional.Present(reason)),
            DisableUserParserReference(deleteAccountResponseParser)
        )
}
