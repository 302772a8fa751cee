/*
 * For a numeric channel id, returns a Single carrying one Boolean eligibility answer.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Single

interface ISubscriptionEligibilityFetcher {
    fun isEligibleForSubscription(channelId: Int): Single<Boolean>
}
