/*
 * Answers per-channel subscription questions as Singles, with channelIsLive defaulting to false,
 * and streams status changes as a Flowable. The pager presenter uses that stream to reload status.
 * logout is a plain call.
 */
package tv.twitch.android.shared.subscriptions.pub

import io.reactivex.Flowable
import io.reactivex.Single
import tv.twitch.android.models.subscriptions.SubscriptionStatusModel

interface IUserSubscriptionsManager {
    fun isSubscribed(channelId: Int, channelIsLive: Boolean = false): Single<Boolean>

    fun getSubscriptionStatus(channelId: Int, channelIsLive: Boolean = false): Single<SubscriptionStatusModel>

    fun observeSubscriptionStatusChanges(): Flowable<SubscriptionStatusModel>

    fun logout()
}
