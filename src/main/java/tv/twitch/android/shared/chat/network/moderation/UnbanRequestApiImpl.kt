/*
 * Implements the unban request API by building GraphQL mutations and queries and handing each one
 * to the GraphQL service with a mapper that turns the response into an app model. Creating a
 * request yields either a success carrying the new request id or an error enum. Cancel and
 * acknowledge share the parser's error-code mapping and report success whenever no error code is
 * present. The two lookups pass networkFirst and leave all parsing to UnbanRequestParser.
 */
package tv.twitch.android.shared.chat.network.moderation

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.UnbanRequestApi
import tv.twitch.android.shared.chat.pub.model.unbanrequests.ApprovedUnbanRequest
import tv.twitch.android.shared.chat.pub.model.unbanrequests.CreateUnbanRequestError
import tv.twitch.android.shared.chat.pub.model.unbanrequests.CreateUnbanRequestResponse
import tv.twitch.android.shared.chat.pub.model.unbanrequests.ModifyUnbanRequestStatus
import tv.twitch.android.shared.chat.pub.model.unbanrequests.UnbanRequest
import tv.twitch.android.util.Optional
import tv.twitch.gql.AcknowledgeUnbanRequestMutation
import tv.twitch.gql.CancelUnbanRequestMutation
import tv.twitch.gql.CreateUnbanRequestMutation
import tv.twitch.gql.LastApprovedUnbanRequestQuery
import tv.twitch.gql.LastUnbanRequestQuery
import tv.twitch.gql.type.AcknowledgeUnbanRequestInput
import tv.twitch.gql.type.CancelUnbanRequestInput
import tv.twitch.gql.type.CreateUnbanRequestErrorCode
import tv.twitch.gql.type.CreateUnbanRequestInput

class UnbanRequestApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val unbanRequestParser: UnbanRequestParser
) : UnbanRequestApi {

    override fun submitUnbanRequest(
        channelId: String,
        requestText: String
    ): Single<CreateUnbanRequestResponse> {
        val createUnbanRequestMutation =
            CreateUnbanRequestMutation(CreateUnbanRequestInput(channelId, requestText))
        return graphQlService.singleForMutation(createUnbanRequestMutation, { data ->
            val errorCode = data.createUnbanRequest?.error?.code
            val unbanRequest = data.createUnbanRequest?.unbanRequest
            // A returned request counts as success even if an error code is also set; the error
            // code is only read when no request came back.
            if (unbanRequest != null) {
                CreateUnbanRequestResponse.Success(unbanRequest.id)
            } else {
                // This when is an expression over every generated code, so a new code in that enum
                // stops compilation until it gets a branch. FAILED_MODERATION, UNKNOWN, UNKNOWN__
                // and a missing code all end up as UNKNOWN.
                val errorResponse = when (errorCode) {
                    null -> CreateUnbanRequestError.UNKNOWN
                    CreateUnbanRequestErrorCode.ALREADY_CREATED -> CreateUnbanRequestError.ALREADY_CREATED
                    CreateUnbanRequestErrorCode.NOT_BANNED -> CreateUnbanRequestError.NOT_BANNED
                    CreateUnbanRequestErrorCode.TOO_SOON_SINCE_BAN -> CreateUnbanRequestError.TOO_SOON
                    CreateUnbanRequestErrorCode.UNBAN_REQUESTS_DISABLED -> CreateUnbanRequestError.UNBAN_DISABLED
                    CreateUnbanRequestErrorCode.FAILED_MODERATION -> CreateUnbanRequestError.UNKNOWN
                    CreateUnbanRequestErrorCode.UNKNOWN -> CreateUnbanRequestError.UNKNOWN
                    CreateUnbanRequestErrorCode.UNKNOWN__ -> CreateUnbanRequestError.UNKNOWN
                }
                CreateUnbanRequestResponse.Error(errorResponse)
            }
        })
    }

    override fun cancelUnbanRequest(requestId: String): Single<ModifyUnbanRequestStatus> {
        val cancelUnbanRequestMutation =
            CancelUnbanRequestMutation(CancelUnbanRequestInput(requestId))
        return graphQlService.singleForMutation(
            cancelUnbanRequestMutation,
            {
                // A missing error code at any step of the path counts as SUCCESS, including a
                // response whose cancelUnbanRequest field is itself null.
                it.cancelUnbanRequest?.error?.code?.let { errorCode ->
                    unbanRequestParser.mapErrorCode(errorCode)
                } ?: ModifyUnbanRequestStatus.SUCCESS
            }
        )
    }

    override fun acknowledgeUnbanRequest(requestId: String): Single<ModifyUnbanRequestStatus> {
        val cancelUnbanRequestMutation =
            AcknowledgeUnbanRequestMutation(AcknowledgeUnbanRequestInput(requestId))
        return graphQlService.singleForMutation(
            cancelUnbanRequestMutation,
            {
                // Same rule as cancel: only a present error code is mapped, and anything else
                // reports SUCCESS.
                it.acknowledgeUnbanRequest?.error?.code?.let { errorCode ->
                    unbanRequestParser.mapErrorCode(errorCode)
                } ?: ModifyUnbanRequestStatus.SUCCESS
            }
        )
    }

    override fun getUsersLastUnbanRequest(
        channelId: String,
        userId: String
    ): Single<Optional<UnbanRequest>> {
        return graphQlService.singleForQuery(
            LastUnbanRequestQuery(channelId, userId),
            {
                // Yields an empty Optional when the user has no last request, and may throw for a
                // status that mapStatus does not know.
                unbanRequestParser.parseUnbanRequestResponse(it)
            },
            networkFirst = true
        )
    }

    override fun checkForApprovedUnbanRequest(channelId: String): Single<Optional<ApprovedUnbanRequest>> {
        // Only a last request whose status is APPROVED produces a value; any other status, or a
        // missing request, gives an empty Optional.
        return graphQlService.singleForQuery(
            LastApprovedUnbanRequestQuery(channelId),
            unbanRequestParser::parseApprovedUnbanRequest,
            networkFirst = true
        )
    }
}
