package tv.twitch.android.shared.subscriptions.pager

import io.reactivex.Flowable

/**
 * A page of the subscription pager: the pager listens to what happens on it.
 */
interface SubscriptionPage {
    fun pageEventObserver(): Flowable<SubscriptionPageEvent>
}
