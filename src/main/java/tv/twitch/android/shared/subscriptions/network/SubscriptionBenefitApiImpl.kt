/*
 * Builds a GraphQL query for one page of the signed-in user's subscription benefits from a
 * platform, cursor and count. It runs the query through gqlService with a
 * SubscriptionBenefitPageTransform that wraps the shared SubscriptionModelParser. It then
 * post-filters the parsed page by platform, and the result is a Single that emits that one page.
 */
package tv.twitch.android.shared.subscriptions.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.subscriptions.pub.SubscriptionBenefitApi
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPageModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPlatform
import tv.twitch.gql.CurrentUserSubscriptionBenefitsQuery
import tv.twitch.gql.type.SubscriptionBenefitCriteriaInput
import tv.twitch.gql.type.SubscriptionBenefitFilter
import tv.twitch.gql.type.SubscriptionPlatform

/**
 * The signed-in user's subscriptions, a page at a time. ANDROID asks for the subscriptions bought
 * on this platform; OTHER asks for all and keeps those bought elsewhere. The query has no field
 * for channel perks, so channelPerksCount is not sent.
 */
class SubscriptionBenefitApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val subscriptionModelParser: SubscriptionModelParser
) : SubscriptionBenefitApi {
    override fun getSubscriptionBenefitPage(
        platform: SubscriptionBenefitPlatform,
        cursor: String?,
        count: Int,
        channelPerksCount: Int
    ): Single<SubscriptionBenefitPageModel> {
        // The when is an expression, so it must cover every SubscriptionBenefitPlatform value; a
        // new value will not compile until it is mapped here. The OTHER criteria leave platform
        // unset.
        val criteria = when (platform) {
            SubscriptionBenefitPlatform.ANDROID -> SubscriptionBenefitCriteriaInput(
                filter = Optional.present(SubscriptionBenefitFilter.PLATFORM),
                platform = Optional.present(SubscriptionPlatform.ANDROID)
            )
            SubscriptionBenefitPlatform.OTHER -> SubscriptionBenefitCriteriaInput(
                filter = Optional.present(SubscriptionBenefitFilter.ALL)
            )
        }
        val query = CurrentUserSubscriptionBenefitsQuery(
            first = Optional.present(count),
            cursor = Optional.presentIfNotNull(cursor),
            avatarSize = AVATAR_SIZE,
            criteria = criteria
        )
        return gqlService.singleForQuery(query, SubscriptionBenefitPageTransform(subscriptionModelParser))
            .map { page ->
                if (platform == SubscriptionBenefitPlatform.OTHER) {
                    // benefits is nullable, and the safe call keeps a null list null instead of
                    // turning it into an empty one. ANDROID is the models-package
                    // SubscriptionPlatform from the companion, not the GraphQL enum of the same
                    // name.
                    page.copy(benefits = page.benefits?.filterNot { it.platform == ANDROID })
                } else {
                    page
                }
            }
    }

    companion object {
        private const val AVATAR_SIZE = 150
        /**
         * Fully qualified because the GraphQL SubscriptionPlatform is imported under the same
         * simple name.
         */
        private val ANDROID = tv.twitch.android.shared.subscriptions.pub.models.SubscriptionPlatform.ANDROID
    }
}
