/*
 * Shows a subscriber-badge section chosen from the subscription product and the section's
 * container, but only while the badge experiment is enabled. The latest product model and
 * container update are combined, and each distinct pair becomes one event. A state machine maps
 * each event to a new state without looking at the previous one. The state depends on subscription
 * status, badge list, badge progress and experiment variant.
 */
package tv.twitch.android.shared.subscriptions.sections

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.provider.experiments.helpers.SubscriberBadgeExperiment
import tv.twitch.android.provider.experiments.helpers.SubscriberBadgeExperimentVariant
import tv.twitch.android.shared.subscriptions.models.SubscriberBadgeContainerUpdate
import tv.twitch.android.shared.subscriptions.models.SubscriptionPresenterModel
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter
import tv.twitch.android.shared.subscriptions.pub.models.SubscriberBadgeProgressModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel

/**
 * Both data providers are observed only when the experiment is enabled at construction; otherwise
 * the presenter keeps its initial state.
 */
class SubscriberBadgeSectionPresenter @Inject constructor(
    private val subscriptionProductDataProvider: DataProvider<SubscriptionPresenterModel>,
    private val subBadgeContainerUpdateProvider: DataProvider<SubscriberBadgeContainerUpdate>,
    private val subBadgeExperiment: SubscriberBadgeExperiment
) :
    RxPresenter<SubscriberBadgeSectionPresenter.State, SubscriberBadgeSectionViewDelegate>() {

    /**
     * Holds the data needed to pick a state: the product view model, the container, and the pager
     * view style copied from the presenter model.
     */
    sealed class Event : StateUpdateEvent {
        data class ProductAndContainerLoaded(
            val product: SubscriptionProductViewModel,
            val container: ViewDelegateContainer,
            val pagerViewStyle: SubscriptionPagerPresenter.ViewStyle
        ) : Event()
    }

    /**
     * Every state except Init carries the container. Only the three visible states also carry the
     * view style and either the badges or the progress model.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()

        data class Hidden(val container: ViewDelegateContainer) : State()
        data class Background(
            val badgeList: List<BadgeModel>,
            val container: ViewDelegateContainer,
            val viewStyle: SubscriptionPagerPresenter.ViewStyle
        ) : State()
        data class NoBackground(
            val badgeList: List<BadgeModel>,
            val container: ViewDelegateContainer,
            val viewStyle: SubscriptionPagerPresenter.ViewStyle
        ) : State()
        data class Progress(
            val progressModel: SubscriberBadgeProgressModel,
            val container: ViewDelegateContainer,
            val viewStyle: SubscriptionPagerPresenter.ViewStyle
        ) : State()
    }

    /**
     * The processor ignores the current state, so each event replaces the whole state and never
     * triggers an action.
     */
    private val stateMachine = StateMachine<State, Event, PresenterAction>(
        initialState = State.Init,
        processor = { _, event ->
            when (event) {
                is Event.ProductAndContainerLoaded -> {
                    noAction(
                        enterLoadedState(
                            event.product.model,
                            event.container,
                            event.pagerViewStyle
                        )
                    )
                }
            }
        }
    )

    init {
        // The section is only wired up while the sub badge experiment is active
        if (subBadgeExperiment.isExperimentEnabled()) {
            // When the experiment is off, none of these three calls run: nothing is registered,
            // rendered or observed.
            registerStateMachine(stateMachine)
            renderViewOnStateChange()
            observeProductAndContainerUpdates()
        }
    }

    private fun observeProductAndContainerUpdates() {
        // combineLatest emits only after both providers have emitted at least once, then again on
        // every new value from either. distinctUntilChanged drops a pair equal to the previous
        // one, using Pair's component-wise equality.
        directSubscribe(Flowable.combineLatest(
            subscriptionProductDataProvider.dataObserver(),
            subBadgeContainerUpdateProvider.dataObserver()
        ) { subscriptionProduct, subBadgeContainerUpdate ->
            Pair(subscriptionProduct, subBadgeContainerUpdate)
        }.distinctUntilChanged()) { (product, containerUpdate) ->
            stateMachine.pushEvent(
                Event.ProductAndContainerLoaded(
                    product.product,
                    containerUpdate.container,
                    product.pagerViewStyle
                )
            )
        }
    }

    /**
     * Unsubscribed users with at least one badge see the badge list, styled by the variant.
     * Subscribed users with progress data see their progress. Every other case hides the section.
     */
    private fun enterLoadedState(
        product: SubscriptionProductModel,
        container: ViewDelegateContainer,
        pagerViewStyle: SubscriptionPagerPresenter.ViewStyle
    ): State {
        val isSubscribed = product.isSubscribed
        val badgeList = product.subscriberBadges
        val subscriberBadgeProgress = product.subscriberBadgeProgress
        val currentSubBadgeVariant = subBadgeExperiment.getCurrentExperimentVariant()

        // For example, an unsubscribed user with two badges under the NO_BACKGROUND variant gets
        // NoBackground. The same user under BACKGROUND gets Background.
        return if (!isSubscribed && badgeList.isNotEmpty() && currentSubBadgeVariant == SubscriberBadgeExperimentVariant.NO_BACKGROUND) {
            State.NoBackground(
                badgeList,
                container,
                pagerViewStyle
            )
        } else if (!isSubscribed && badgeList.isNotEmpty() && currentSubBadgeVariant == SubscriberBadgeExperimentVariant.BACKGROUND) {
            State.Background(
                badgeList,
                container,
                pagerViewStyle
            )
        } else if (isSubscribed && subscriberBadgeProgress != null && subBadgeExperiment.isExperimentEnabled()) {
            State.Progress(
                subscriberBadgeProgress,
                container,
                pagerViewStyle
            )
        } else {
            // Reached, for example, by an unsubscribed user with an empty badge list, by a
            // subscribed user whose progress is null, or by a variant other than the two named
            // ones.
            State.Hidden(container)
        }
    }
}
