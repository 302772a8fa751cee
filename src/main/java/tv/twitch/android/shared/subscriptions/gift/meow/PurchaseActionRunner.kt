/*
 * Starts a gift purchase for an action. invoke casts the action to
 * StartPurchaseTrackingAndPurchaseCommunityGift, so any other Action throws ClassCastException; it
 * then calls presenter.purchase with the gift and the anonymity flag.
 */
package tv.twitch.android.shared.subscriptions.gift.meow

internal class PurchaseActionRunner(
    private val presenter: MeowCommunityGiftSubscriptionPresenter,
    private val action: MeowCommunityGiftSubscriptionPresenter.Action
) : () -> Unit {
    override fun invoke() {
        action as MeowCommunityGiftSubscriptionPresenter.Action.StartPurchaseTrackingAndPurchaseCommunityGift

        presenter.purchase(action.gift, action.isAnonymousGiftOptionSelected)
    }
}
