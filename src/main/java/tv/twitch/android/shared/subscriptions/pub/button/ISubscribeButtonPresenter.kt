/*
 * Defines the contract for a subscribe button presenter that is lifecycle-aware, publishes a
 * button state and emits click events as a Flowable; callers bind it to an item and control
 * inflation, visibility and its view container.
 */
package tv.twitch.android.shared.subscriptions.pub.button

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.presenter.IStateObserver
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionButtonClickEvent

interface ISubscribeButtonPresenter : LifecycleAware,
    IStateObserver<ISubscribeButtonPresenter.ButtonState> {
    /**
     * Callers that omit the tier state get NOT_TIER_2_PLUS.
     */
    fun bind(
        itemId: Int,
        subscribeButtonTierState: SubscribeButtonTierState = SubscribeButtonTierState.NOT_TIER_2_PLUS
    )

    enum class ButtonState : PresenterState {
        Ineligible, NotSubscribed, NotSubscribedToTier2PlusSubOnlyStream,
        SubscribedToTier2PlusSubOnlyStream, Subscribed, GiftASub, Error;

        // True for the two subscribed states and GiftASub; Ineligible, both not-subscribed states
        // and Error are false.
        val isSubscribed: Boolean
            get() = this == SubscribedToTier2PlusSubOnlyStream || this == Subscribed || this == GiftASub
    }

    fun subscriptionButtonClickEventObserver(): Flowable<SubscriptionButtonClickEvent>

    fun inflateForDefault()
    fun show()
    fun hide()
    fun setViewDelegateContainer(viewDelegateContainer: ViewDelegateContainer)
}
