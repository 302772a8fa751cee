/*
 * Wraps the drop-in request calls as Rx Singles: each sends a GraphQL query or mutation through
 * the injected GraphQlService and passes the result to a mapping function. Three calls hand that
 * mapping to DropInsParser, while canDropIn reads its Boolean inline. The calls share no state and
 * need no particular order.
 */
package tv.twitch.android.shared.gueststar.network

import io.reactivex.Single
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.gueststar.pub.IDropInsApi
import tv.twitch.android.shared.gueststar.pub.models.dropins.CancelDropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.MakeDropInRequestResponse
import tv.twitch.gql.ActiveDropInQuery
import tv.twitch.gql.AddDropInRequestMutation
import tv.twitch.gql.CanDropInQuery
import tv.twitch.gql.CancelDropInRequestMutation
import tv.twitch.gql.type.CancelGuestStarActiveDropInInput
import tv.twitch.gql.type.SetGuestStarActiveDropInInput
import javax.inject.Inject

class DropInsApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val dropInsParser: DropInsParser
) : IDropInsApi {
    /**
     * Both queries here pass networkFirst = true, while the two mutations leave that option at its
     * default.
     */
    override fun getDropInRequest(): Single<DropInRequestResponse> {
        return graphQlService
            .singleForQuery(ActiveDropInQuery(), dropInsParser::parseDropInRequest, networkFirst = true)
    }

    /**
     * hostId goes into the mutation input, and an error code in the returned payload becomes a
     * MakeDropInRequestResponse.Error value from the parser.
     */
    override fun makeDropInRequest(hostId: String): Single<MakeDropInRequestResponse> {
        return graphQlService.singleForMutation(
            AddDropInRequestMutation(SetGuestStarActiveDropInInput(hostId)),
            dropInsParser::parseAddDropInRequestResponse
        )
    }

    override fun cancelDropInRequest(hostId: String): Single<CancelDropInRequestResponse> {
        return graphQlService.singleForMutation(
            CancelDropInRequestMutation(CancelGuestStarActiveDropInInput(hostId)),
            dropInsParser::parseCancelDropInRequestResponse
        )
    }

    /**
     * A null user, self or flag anywhere in the chain yields false, so a missing answer reads the
     * same as a refusal.
     */
    override fun canDropIn(hostId: String): Single<Boolean> {
        return graphQlService
            .singleForQuery(CanDropInQuery(hostId), { data -> data.user?.self?.canGuestStarDropIn ?: false }, networkFirst = true)
    }

}
