package tv.twitch.android.shared.subscriptions.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.provider.experiments.helpers.ChevronPrimeSubscriptionExperiment
import tv.twitch.android.shared.subscriptions.pub.SubscriptionApi
import tv.twitch.android.shared.subscriptions.pub.models.SpendPrimeSubscriptionCreditResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionCancelResponse
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.shared.subscriptions.pub.models.UnacknowledgedSubscriptionsResponse
import tv.twitch.gql.AcknowledgeSubscriptionMutation
import tv.twitch.gql.DoNoRenewSubscriptionMutation
import tv.twitch.gql.SpendPrimeSubscriptionCreditMutation
import tv.twitch.gql.SubscriptionProductsQuery
import tv.twitch.gql.UnacknowledgedSubscriptionsQuery
import tv.twitch.gql.type.AcknowledgeSubscriptionStateInput
import tv.twitch.gql.type.DoNotRenewSubscriptionInput
import tv.twitch.gql.type.DoNotRenewSubscriptionReasonCode
import tv.twitch.gql.type.SpendSubscriptionCreditInput

/**
 * Concrete implementation for interacting with the SubscriptionApi layer
 */
@Singleton
class SubscriptionApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val spendPrimeSubscriptionCreditResponseParser: SpendPrimeSubSubscriptionCreditResponseParser,
    private val subscriptionModelParser: SubscriptionModelParser,
    private val unacknowledgedSubscriptionsParser: UnacknowledgedSubscriptionsParser,
    private val chevronPrimeSubscriptionExperiment: ChevronPrimeSubscriptionExperiment
) : SubscriptionApi {
    /**
     * Retrieve subscription products for a channel
     * @param channelId The channel
     * @return a single containing SubscriptionProductsResponse
     */
    override fun getSubscriptionProducts(channelId: Int): Single<SubscriptionProductsResponse> =
        gqlService.singleForQuery(SubscriptionProductsQuery(Optional.presentIfNotNull(channelId.toString())), {
            // The experiment flag is read each time a response is parsed, not when the query is
            // built. The channel id goes to the parser alongside the response data.
            subscriptionModelParser.parseSubscriptionProductsResponse(
                it,
                chevronPrimeSubscriptionExperiment.isInChevronPrimeExperiment(),
                channelId
            )
        }, true)

    /**
     * Cancel a renewing subscription(s)
     * @param loggedInUserId The userId of the user initiating the subscription cancellation
     * @param subscriptionId The id of the subscription to cancel
     * @return a single containing SubscriptionCancelResponse
     */
    override fun cancelSubscription(
        loggedInUserId: String,
        subscriptionId: String
    ): Single<SubscriptionCancelResponse> {
        // The reason code is always NO_REASON_GIVEN, because callers have no way to pass a reason.
        val mutation =
            DoNoRenewSubscriptionMutation(
                DoNotRenewSubscriptionInput(
                    userID = loggedInUserId,
                    subscriptionID = subscriptionId,
                    reasonCode = DoNotRenewSubscriptionReasonCode.NO_REASON_GIVEN
                )
            )
        return gqlService.singleForMutation(
            mutation,
            subscriptionModelParser::parseSubscriptionCancelResponse
        )
    }

    /**
     * Spend the user's Prime subscription credit on a channel.
     * @param loggedInUserId The user spending the credit
     * @param channelId The channelId the credit is spent on
     * @return a single containing a SpendPrimeSubscriptionCreditResponse
     */
    override fun spendPrimeSubscriptionCredit(
        loggedInUserId: String,
        channelId: String
    ): Single<SpendPrimeSubscriptionCreditResponse> {
        // The arguments are positional and both are Strings: channelId comes first, then
        // loggedInUserId. Swapping them would still compile but would send the ids in the wrong
        // fields.
        val mutation =
            SpendPrimeSubscriptionCreditMutation(
                SpendSubscriptionCreditInput(
                    channelId,
                    loggedInUserId
                )
            )
        return gqlService.singleForMutation(
            mutation,
            spendPrimeSubscriptionCreditResponseParser::parseSpendPrimeSubSubscriptionCreditResponse
        )
    }

    /**
     * Marks a subscription as acknowledged on the backend.
     * @param subscriptionId id of the subscription to acknowledge
     * @return single
     */
    override fun acknowledgeSubscription(
        subscriptionId: String
    ): Single<Unit> {
        // The input carries only the subscription id. The user is not passed here, unlike the
        // cancel and spend mutations.
        val mutation =
            AcknowledgeSubscriptionMutation(
                AcknowledgeSubscriptionStateInput(
                    subscriptionId
                )
            )
        // The parser discards the response data, so a successful Single emits only Unit.
        return gqlService.singleForMutation(
            mutation,
            {}
        )
    }

    /**
     * Retrieves the user's unacknowledged subscriptions for a channel and platform.
     * @param channelId id of the channel
     * @param subscriptionProductPlatformStr platform name, sent upper-cased
     * @return single containing [UnacknowledgedSubscriptionsResponse]
     */
    override fun getUnacknowledgedSubscriptions(
        channelId: Int,
        subscriptionProductPlatformStr: String
    ): Single<UnacknowledgedSubscriptionsResponse> =
        gqlService.singleForQuery(
            UnacknowledgedSubscriptionsQuery(
                Optional.Present(channelId.toString()),
                subscriptionProductPlatformStr.uppercase(Locale.ROOT)
            ),
            unacknowledgedSubscriptionsParser::parseUnacknowledgedSubscriptionResponse, true
        )
}
