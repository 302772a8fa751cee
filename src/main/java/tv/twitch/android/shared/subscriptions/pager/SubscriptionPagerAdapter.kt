/*
 * Passes pageProvider to PresenterPagerAdapter and adds two fan-out operations over its
 * presenters. The first merges the event streams of those that are SubscriptionPage; the second
 * pushes a view style to those that are SubscriptionPagerStyledPagePresenter. Both work on the
 * presenters present at call time; with none, the merged Flowable completes at once.
 */
package tv.twitch.android.shared.subscriptions.pager

import dagger.Lazy
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.PresenterPagerAdapter
import tv.twitch.android.shared.subscriptions.gift.CommunityGiftSubscriptionPresenter
import tv.twitch.android.shared.subscriptions.gift.meow.MeowCommunityGiftSubscriptionPresenter
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductPresenter
import tv.twitch.android.shared.subscriptions.iap.meow.MeowSubscriptionProductPresenter

/**
 * The pager's pages, one presenter each, built by [SubscriptionPagerAdapterFactory].
 */
class SubscriptionPagerAdapter(
    subscriptionPresenter: Lazy<SubscriptionProductPresenter>,
    meowSubscriptionPresenter: Lazy<MeowSubscriptionProductPresenter>,
    giftSubscriptionPresenter: Lazy<CommunityGiftSubscriptionPresenter>,
    meowGiftSubscriptionPresenter: Lazy<MeowCommunityGiftSubscriptionPresenter>,
    pageProvider: SubscriptionPageProvider
) : PresenterPagerAdapter(pageProvider) {
    /**
     * The events of every page, merged.
     */
    fun pageEventObserver(): Flowable<SubscriptionPageEvent> =
        Flowable.merge(presenters.filterIsInstance<SubscriptionPage>().map { it.pageEventObserver() })

    /**
     * Hands the view style to every page that draws in it.
     */
    fun setViewStyle(viewStyle: SubscriptionPagerPresenter.ViewStyle) {
        // The style is applied synchronously to current presenters only; a presenter may implement
        // either interface, both or neither.
        presenters.filterIsInstance<SubscriptionPagerStyledPagePresenter>().forEach { it.setViewStyle(viewStyle) }
    }
}
