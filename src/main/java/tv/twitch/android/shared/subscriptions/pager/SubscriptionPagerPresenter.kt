/*
 * Drives the pager with a StateMachine. Parent events and page events are pushed as Events;
 * handleStates maps a State and Event to a new State plus an optional Action, and
 * handleStateMachineActions carries out that Action. A load request fetches subscription status; a
 * show request is ignored until a load has produced Hidden state, and then builds a fresh adapter
 * for the subscribe and gift pages. Page events are heard only from the shown adapter, and a
 * dismiss or purchase returns to Hidden. Status changes for the last requested channel trigger a
 * reload.
 */
package tv.twitch.android.shared.subscriptions.pager

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.shared.subscriptions.pager.parent.DialogSubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParent
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParentEvent
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParentRequest
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParentType
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager

/**
 * The subscription pager: loads the user's standing on the channel its parent names, and on the
 * parent's request shows the subscribe and gift pages in that parent, until a page or the parent
 * closes it.
 */
class SubscriptionPagerPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val pagerParent: SubscriptionPagerParent,
    private val adapterFactory: SubscriptionPagerAdapterFactory,
    private val userSubscriptionsManager: IUserSubscriptionsManager,
    private val meowSubsExperiment: MeowSubsExperiment
) : RxPresenter<SubscriptionPagerPresenter.State, SubscriptionPagerViewDelegate>() {

    /**
     * Each style carries the Meow pager config it implies; DEFAULT and OVERLAY carry none.
     * showState picks only DEFAULT, OVERLAY or MEOW_PORTRAIT.
     */
    enum class ViewStyle(val pagerConfig: MeowSubPagerConfig?) {
        DEFAULT(null),
        OVERLAY(null),
        MEOW_PORTRAIT(MeowSubPagerConfig.PORTRAIT),
        MEOW_PORTRAIT_TABLET(MeowSubPagerConfig.PORTRAIT_TABLET),
        MEOW_LANDSCAPE_HALF(MeowSubPagerConfig.LANDSCAPE_RIGHT_HALF),
        MEOW_LANDSCAPE_FULL(MeowSubPagerConfig.LANDSCAPE_FULL),
        MEOW_LANDSCAPE_TABLET(MeowSubPagerConfig.LANDSCAPE_TABLET)
    }

    /**
     * The pager's view as a host shows it; full screen in landscape, or inside the chat area.
     */
    data class SubscriptionViewDelegateInfo(
        val viewDelegate: BaseViewDelegate,
        val shouldDisplayFullScreenInLandscapeMode: Boolean
    )

    /**
     * isSubscribed is false when the status load failed as well as when the user is not
     * subscribed.
     */
    data class SubscriptionProductsInfo(
        val channelId: Int,
        val channelDisplayName: String,
        val isSubscribed: Boolean
    )

    /**
     * Uninitialized lasts until the first status result. Hidden keeps the loaded info, so a later
     * show needs no reload. Shown also holds the adapter built for that show.
     */
    sealed class State : PresenterState {
        object Uninitialized : State()

        data class Hidden(val subscriptionProductsInfo: SubscriptionProductsInfo) : State()

        data class Shown(
            val subscriptionProductsInfo: SubscriptionProductsInfo,
            val parent: SubscriptionPagerParentType,
            val pageTypes: List<SubscriptionPageType>,
            val selectedPageType: SubscriptionPageType,
            val viewStyle: ViewStyle,
            val adapter: SubscriptionPagerAdapter
        ) : State()
    }

    sealed class Event : StateUpdateEvent {
        data class SubscriptionStatusLoaded(val subscriptionProductsInfo: SubscriptionProductsInfo) : Event()
        data class ParentEvent(val event: SubscriptionPagerParentEvent) : Event()
        data class PageEvent(val event: SubscriptionPageEvent) : Event()
    }

    /**
     * LoadSubscriptionStatus is also issued directly from init, outside handleStates.
     */
    sealed class Action : PresenterAction {
        data class LoadSubscriptionStatus(val channelModel: SubscriptionChannelModel) : Action()
        data class ShowInParent(val state: State.Shown) : Action()
        data class HideInParent(val parent: SubscriptionPagerParentType) : Action()
    }

    /**
     * Re-evaluated on every read; when both flags are on, the sub experiment wins over the gift
     * one.
     */
    private val meowExperimentConfig: MeowExperimentConfig
        get() = when {
            meowSubsExperiment.meowSubsEnabled() -> MeowExperimentConfig.MEOW_SUB_EXPERIMENT_ENABLED
            meowSubsExperiment.meowGiftSubsEnabled() -> MeowExperimentConfig.MEOW_GIFT_EXPERIMENT_ENABLED
            else -> MeowExperimentConfig.CONTROL
        }

    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Uninitialized,
        actionHandler = SubscriptionPagerActionHandler(this),
        processor = SubscriptionPagerStateReducer(this)
    )

    private var loadDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)
    private var pageEventsDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)

    init {
        registerStateMachine(stateMachine)
        directSubscribe(viewAndStateObserver(), DisposeOn.DESTROY, SubscriptionPagerRenderer)
        // Every parent event, LoadRequested included, goes through the state machine; the stream
        // below uses LoadRequested only to remember the channel.
        directSubscribe(pagerParent.eventProvider.dataObserver(), DisposeOn.DESTROY) {
            stateMachine.pushEvent(Event.ParentEvent(it))
        }
        // A change to the user's subscription on the channel last loaded reloads its standing.
        val loadedChannels = pagerParent.eventProvider.dataObserver()
            .ofType(SubscriptionPagerParentEvent.LoadRequested::class.java)
            .map(SubscriptionPagerReloadChannelSelector)
        // withLatestFrom pairs each status change with the latest LoadRequested channel and drops
        // changes that arrive before any load request. The filter keeps only changes for that
        // channel: a change for 42 reloads only if the last load was for 42. State changes only
        // when the reloaded status arrives.
        directSubscribe(
            userSubscriptionsManager.observeSubscriptionStatusChanges()
                .withLatestFrom(loadedChannels, SubscriptionPagerReloadSubscriptionPairer)
                .filter { (channelId, channelModel) -> channelId == channelModel.id },
            DisposeOn.DESTROY
        ) { (_, channelModel) -> handleStateMachineActions(Action.LoadSubscriptionStatus(channelModel)) }
    }

    /**
     * A status result updates Shown in place, keeping its adapter, and otherwise moves to Hidden,
     * which is what makes the pager showable.
     */
    internal fun handleStates(state: State, event: Event): StateAndAction<State, Action> = when (event) {
        is Event.SubscriptionStatusLoaded -> when (state) {
            is State.Shown -> state.copy(subscriptionProductsInfo = event.subscriptionProductsInfo) + null
            else -> State.Hidden(event.subscriptionProductsInfo) + null
        }
        is Event.ParentEvent -> when (val parentEvent = event.event) {
            is SubscriptionPagerParentEvent.LoadRequested ->
                state + Action.LoadSubscriptionStatus(parentEvent.channelModel)
            is SubscriptionPagerParentEvent.ShowRequested -> when (state) {
                // Nothing to show before a channel is loaded.
                State.Uninitialized -> state + null
                is State.Hidden -> showState(state.subscriptionProductsInfo, parentEvent).let { it + Action.ShowInParent(it) }
                is State.Shown -> showState(state.subscriptionProductsInfo, parentEvent).let { it + Action.ShowInParent(it) }
            }
            is SubscriptionPagerParentEvent.ParentVisibilityUpdated ->
                if (state is State.Shown && state.parent == parentEvent.parent &&
                    !(parentEvent.isParentVisible && parentEvent.isVisibleInParent)
                ) {
                    // Hides when the pager's own parent reports that it, or the pager within it,
                    // is not visible. Updates for another parent type, or arriving while not
                    // Shown, leave state unchanged.
                    State.Hidden(state.subscriptionProductsInfo) + null
                } else {
                    state + null
                }
        }
        is Event.PageEvent -> when (state) {
            is State.Shown -> if (shouldClose(event.event)) {
                // Hides in the same parent that showed the pager; page events while Hidden or
                // Uninitialized are ignored.
                State.Hidden(state.subscriptionProductsInfo) + Action.HideInParent(state.parent)
            } else {
                state + null
            }
            else -> state + null
        }
    }

    private fun shouldClose(event: SubscriptionPageEvent): Boolean = when (event) {
        // Dismiss and all three purchase kinds always close. Entering the Google Play flow closes
        // only if the experiment config says so; every other page event keeps the pager open.
        SubscriptionPageEvent.DismissClicked,
        is SubscriptionPageEvent.SubscriptionPurchased,
        is SubscriptionPageEvent.CommunityGiftSubscriptionPurchased,
        is SubscriptionPageEvent.StandardGiftSubscriptionPurchased -> true
        SubscriptionPageEvent.EnteringGooglePlayPurchaseFlow ->
            meowExperimentConfig.shouldHideSubscriptionPresenterOnEnteringGooglePurchaseFlow
        else -> false
    }

    private fun showState(
        info: SubscriptionProductsInfo,
        request: SubscriptionPagerParentEvent.ShowRequested
    ): State.Shown {
        // The parent type follows the class of the injected parent: a
        // DialogSubscriptionPagerParent is Dialog, and any other implementation is the theatre
        // chat overlay.
        val parent = if (pagerParent is DialogSubscriptionPagerParent) {
            SubscriptionPagerParentType.Dialog
        } else {
            SubscriptionPagerParentType.Theatre.ChatOverlay
        }
        // Read once so that the view style and the adapter see the same experiment config.
        val config = meowExperimentConfig
        // A dialog always gets DEFAULT; elsewhere, a config that uses the Meow presenter gives
        // MEOW_PORTRAIT, otherwise OVERLAY.
        val viewStyle = when {
            parent == SubscriptionPagerParentType.Dialog -> ViewStyle.DEFAULT
            config.useMeowSubscriptionPresenter -> ViewStyle.MEOW_PORTRAIT
            else -> ViewStyle.OVERLAY
        }
        // Both pages are always offered; the request's pageType only selects which is current.
        val pageTypes = listOf(SubscriptionPageType.SubscribePageType, SubscriptionPageType.GiftPageType)
        // A new adapter is built on every show request, even when already Shown; creatorColorHex
        // and multiStreamId are always null here.
        val adapter = adapterFactory.createPagerAdapter(
            pageTypes = pageTypes,
            channelId = info.channelId,
            channelDisplayName = info.channelDisplayName,
            creatorColorHex = null,
            meowExperimentConfig = config,
            multiStreamId = null,
            screen = request.subscriptionScreen,
            style = viewStyle
        )
        return State.Shown(info, parent, pageTypes, request.pageType, viewStyle, adapter)
    }

    internal fun handleStateMachineActions(action: Action) {
        when (action) {
            is Action.LoadSubscriptionStatus -> {
                val channel = action.channelModel
                // The error branch still pushes a loaded event, with isSubscribed false, so a
                // failed load leaves the pager showable instead of Uninitialized.
                loadDisposable = userSubscriptionsManager.getSubscriptionStatus(channel.id)
                    .map { SubscriptionProductsInfo(channel.id, channel.displayName, it.isSubscribed) }
                    .subscribe(
                        { stateMachine.pushEvent(Event.SubscriptionStatusLoaded(it)) },
                        { stateMachine.pushEvent(Event.SubscriptionStatusLoaded(SubscriptionProductsInfo(channel.id, channel.displayName, false))) }
                    )
            }
            is Action.ShowInParent -> {
                // Builds and attaches a new view delegate and subscribes to the new adapter's page
                // events before asking the parent to display the view.
                val viewDelegate = SubscriptionPagerViewDelegate.create(activity)
                attach(viewDelegate)
                pageEventsDisposable = action.state.adapter.pageEventObserver()
                    .subscribe { stateMachine.pushEvent(Event.PageEvent(it)) }
                pagerParent.requestUpdater.pushUpdate(
                    SubscriptionPagerParentRequest.ShowInParent(action.state.parent, viewDelegate)
                )
            }
            is Action.HideInParent -> {
                // Page events from the shown adapter stop before the parent is asked to hide.
                pageEventsDisposable?.dispose()
                pagerParent.requestUpdater.pushUpdate(SubscriptionPagerParentRequest.HideInParent(action.parent))
            }
        }
    }

}
