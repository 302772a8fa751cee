package tv.twitch.android.shared.subscriptions.pager

/**
 * A page presenter that draws itself in the pager's current view style.
 */
interface SubscriptionPagerStyledPagePresenter {
    fun setViewStyle(viewStyle: SubscriptionPagerPresenter.ViewStyle)
}
