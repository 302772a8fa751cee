/*
 * Derives the viewer's subscription status for the channel of the current stream and updates it as
 * the channel or that channel's subscription state changes. Channel ids from the stream provider
 * feed a switchMap chain. Each change signal starts a fresh product fetch, and the response is
 * mapped to a status. If purchasing is unavailable, the result is a single DISABLED.
 */
package tv.twitch.android.shared.subscriptions

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.util.async

class UserSubscriptionStatusProvider @Inject constructor(
    private val userSubscriptionsManager: UserSubscriptionsManager,
    private val subscriptionProductFetcher: SubscriptionProductFetcher,
    private val eligibilityUtil: SubscriptionEligibilityUtil,
    private val streamModelProvider: DataProvider<StreamModel>
) : DataProvider<UserSubscriptionStatus> {
    override fun dataObserver(): Flowable<UserSubscriptionStatus> {
        // This check runs once per dataObserver call, so later changes in availability do not
        // affect a flow that is already returned.
        if (!userSubscriptionsManager.isSubscriptionPurchasingAvailable()) {
            return Flowable.just(UserSubscriptionStatus.DISABLED)
        }

        // When the channel id changes, switchMap drops the old channel's change stream and any
        // fetch still running, so a late response for an old channel is never emitted.
        return getChannelIdFlowable().switchMap { channelId ->
            getChannelSubscriptionStatusChangeFlowable(channelId)
                .switchMap {
                    // A failed fetch becomes DISABLED rather than an error, which would end the
                    // whole outer stream.
                    subscriptionProductFetcher.fetchSubscriptionProducts(channelId)
                        .map { subscriptionProductsResponse ->
                            subscriptionProductsResponse.toUserSubscriptionStatus()
                        }.onErrorReturnItem(UserSubscriptionStatus.DISABLED).async().toFlowable()
                }
        }
    }

    private fun SubscriptionProductsResponse.toUserSubscriptionStatus(): UserSubscriptionStatus {
        return when (this) {
            is SubscriptionProductsResponse.Error -> UserSubscriptionStatus.DISABLED
            is SubscriptionProductsResponse.Success -> {
                val isEligibileForSubscription = eligibilityUtil.isChannelEligibleForSubscription(this)
                val isEligibleForCommunityGiftPurchase = eligibilityUtil.isChannelEligibleForCommunityGiftPurchase(this)
                // Branch order matters: a subscribed viewer gets SUBSCRIBED even on a channel that
                // is not eligible for subscription, for example subscribed, not gift-eligible and
                // not sub-eligible.
                when {
                    isSubscribed && isEligibleForCommunityGiftPurchase -> UserSubscriptionStatus.GIFTING_ENABLED
                    isSubscribed -> UserSubscriptionStatus.SUBSCRIBED
                    !isEligibileForSubscription -> UserSubscriptionStatus.DISABLED
                    else -> UserSubscriptionStatus.NOT_SUBSCRIBED
                }
            }
        }
    }

    // Emits once up front and again whenever this channel's subscription status changes.
    private fun getChannelSubscriptionStatusChangeFlowable(channelId: Int): Flowable<Boolean> =
        userSubscriptionsManager.observeSubscriptionStatusChanges()
            .filter { it.channelId == channelId }
            .map { true }
            .startWith(true)

    /**
     * Repeated stream updates for the same channel are dropped here, so they do not restart the
     * fetch chain.
     */
    private fun getChannelIdFlowable(): Flowable<Int> = streamModelProvider.dataObserver()
        .map { it.channelId }
        .distinctUntilChanged()
}
