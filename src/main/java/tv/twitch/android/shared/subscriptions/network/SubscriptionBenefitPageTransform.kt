/*
 * Wraps the parser as a function value that turns benefits query data into an optional benefit
 * page model by delegating to it.
 */
package tv.twitch.android.shared.subscriptions.network

import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPageModel
import tv.twitch.gql.CurrentUserSubscriptionBenefitsQuery

internal class SubscriptionBenefitPageTransform(private val parser: SubscriptionModelParser) :
    Function1<CurrentUserSubscriptionBenefitsQuery.Data, SubscriptionBenefitPageModel?> {
    override fun invoke(data: CurrentUserSubscriptionBenefitsQuery.Data): SubscriptionBenefitPageModel? {
        // The parser's result, null included, is returned unchanged.
        return parser.parseSubscriptionBenefitPageModel(data)
    }
}
