/*
 * Fetches one page of subscription benefits for a platform as a Single, with a nullable cursor and
 * separate counts for benefits and channel perks.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Single
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPageModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitPlatform

interface SubscriptionBenefitApi {
    fun getSubscriptionBenefitPage(
        platform: SubscriptionBenefitPlatform,
        cursor: String?,
        count: Int,
        channelPerksCount: Int
    ): Single<SubscriptionBenefitPageModel>
}
