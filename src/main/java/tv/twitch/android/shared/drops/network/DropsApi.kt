/*
 * Wraps three Drops GraphQL operations as RxJava Singles: a query for the drops a channel offers,
 * a query for one drop instance's eligibility, and a mutation that claims a drop instance. Each
 * public method hands GraphQlService the operation together with one of the translate methods,
 * which pulls the single top-level field out of the response data. When that field is missing, the
 * translate methods report it through ThrowableUtil.throwInDebug and then still return null, so
 * what happens next is up to GraphQlService.
 */
package tv.twitch.android.shared.drops.network

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.util.ThrowableUtil
import tv.twitch.gql.ChannelAvailableDropsQuery
import tv.twitch.gql.ClaimDropRewardsMutation
import tv.twitch.gql.DropEligibilityQuery

@Singleton
class DropsApi @Inject constructor(private val graphQlService: GraphQlService) {
    /**
     * The numeric channel id is sent as its decimal string, because the query constructor takes a
     * String; the extracted channel becomes the Single's value.
     */
    fun getAvailableDropsInChannel(channelId: Int): Single<ChannelAvailableDropsQuery.Channel> {
        return graphQlService.singleForQuery(
            ChannelAvailableDropsQuery(channelId.toString()),
            { data: ChannelAvailableDropsQuery.Data ->
                translateChannelAvailableDropsResponse(
                    data
                )
            },
            true
        )
    }

    fun getDropEligibility(dropInstanceId: String): Single<DropEligibilityQuery.DropEligibility> {
        return graphQlService.singleForQuery(
            DropEligibilityQuery(dropInstanceId),
            { data: DropEligibilityQuery.Data -> translateDropEligibilityResponse(data) },
            true
        )
    }

    /**
     * Goes through singleForMutation and passes no third flag, unlike the two query methods.
     */
    fun claimDrop(dropInstanceId: String): Single<ClaimDropRewardsMutation.ClaimDropRewards> {
        return graphQlService.singleForMutation(
            ClaimDropRewardsMutation(dropInstanceId),
            { data: ClaimDropRewardsMutation.Data -> translateClaimDropResponse(data) }
        )
    }

    fun translateChannelAvailableDropsResponse(data: ChannelAvailableDropsQuery.Data): ChannelAvailableDropsQuery.Channel? {
        val channel = data.channel
        // A missing channel is only reported here, not thrown from this method, and the null falls
        // through to the return.
        if (channel == null) {
            ThrowableUtil.throwInDebug(
                IllegalStateException("GraphQL bad response"),
                "channel data is missing in response"
            )
        }
        return channel
    }

    fun translateDropEligibilityResponse(data: DropEligibilityQuery.Data): DropEligibilityQuery.DropEligibility? {
        val dropEligibility = data.dropEligibility
        // Same pattern as the channel case: report the missing field, then return null.
        if (dropEligibility == null) {
            ThrowableUtil.throwInDebug(
                IllegalStateException("GraphQL bad response"),
                "drop eligibility data is missing in response"
            )
        }
        return dropEligibility
    }

    fun translateClaimDropResponse(data: ClaimDropRewardsMutation.Data): ClaimDropRewardsMutation.ClaimDropRewards? {
        val claimDropRewards = data.claimDropRewards
        if (claimDropRewards == null) {
            ThrowableUtil.throwInDebug(
                IllegalStateException("GraphQL bad response"),
                "claim drop rewards data is missing in response"
            )
        }
        return claimDropRewards
    }
}
