/*
 * Runs the hype train banner: it subscribes to hype train events from an event provider picked by
 * experiment, hands ongoing and approaching events to their highlight for rendering, and turns
 * each highlight's view events into state machine events. The state machine moves between None,
 * Collapsed and Expanded and emits actions that inflate or detach highlight views, push display
 * actions to the router, pull the next event from the provider, or open the subscription dialog.
 * Separate streams push milestone pills, log banner impressions and log dismiss directions. The
 * init block must stay below the state machine property, because properties and init blocks run in
 * textual order.
 */
package tv.twitch.android.shared.hypetrain

import io.reactivex.Maybe
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainAction
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainOverlayTracker
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainTracker
import tv.twitch.android.shared.hypetrain.data.HypeTrainEventProvider
import tv.twitch.android.shared.hypetrain.data.HypeTrainEventProviderV2
import tv.twitch.android.shared.hypetrain.data.IHypeTrainEventProvider
import tv.twitch.android.shared.hypetrain.debug.HypeTrainApproachingDebugPresenter
import tv.twitch.android.shared.hypetrain.debug.HypeTrainDebugPresenter
import tv.twitch.android.shared.hypetrain.highlight.ApproachingHighlight
import tv.twitch.android.shared.hypetrain.highlight.IHypeTrainHighlight
import tv.twitch.android.shared.hypetrain.highlight.OngoingHighlight
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus
import tv.twitch.android.shared.theatre.data.pub.model.OneChatEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightDismissedDirection
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightEvent
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightState

/**
 * Parameters without val, such as the highlights and debug presenters, are only used inside the
 * init block. The view delegate type parameter is BaseViewDelegate, and all views are inflated by
 * the highlights into containers from the view factory.
 */
class HypeTrainPresenter @Inject constructor(
    chatPropertiesProvider: IChatPropertiesProvider,
    ongoingHighlight: OngoingHighlight,
    approachingHighlight: ApproachingHighlight,
    hypeTrainDebugPresenter: HypeTrainDebugPresenter,
    hypeTrainApproachingDebugPresenter: HypeTrainApproachingDebugPresenter,
    private val viewFactory: HypeTrainContainerViewDelegateFactory,
    private val eventProviderV1: HypeTrainEventProvider,
    private val eventProviderV2: HypeTrainEventProviderV2,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val hypeTrainDisplayActionRouter: DataUpdater<HypeTrainDisplayActionRouter.HypeTrainDisplayAction>,
    internal val tracker: HypeTrainTracker,
    private val commerceRequestUpdater: DataUpdater<TheatreCommerceRequest>,
    private val oneChatEventProvider: DataProvider<OneChatEvent>,
    private val theatreCommunityHighlightEventProvider: DataProvider<TheatreCommunityHighlightEvent>,
    private val theatreCommunityHighlightStateProvider: DataProvider<TheatreCommunityHighlightState>,
    internal val overlayTracker: HypeTrainOverlayTracker,
    private val experimentHelper: ExperimentHelper,
    private val chatModeMetadataProvider: ChatModeMetadataProvider,
) : RxPresenter<HypeTrainPresenter.State, BaseViewDelegate>() {

    /**
     * Collapsed and Expanded keep the highlight that is currently attached, so later actions
     * detach or expand that same instance. None means no highlight is attached.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object None : State()
        data class Collapsed(val highlight: IHypeTrainHighlight<*>) : State()
        data class Expanded(val highlight: IHypeTrainHighlight<*>) : State()
    }

    /**
     * Side effects that the processor emits along with a new state; the actionHandler below runs
     * them.
     */
    sealed class Action : PresenterAction {
        object RequestNextEvent : Action()
        data class AddHighlight(val highlight: IHypeTrainHighlight<*>, val isGoldenKappaTrain: Boolean, val isApproaching: Boolean) : Action()
        data class RemoveHighlight(val highlight: IHypeTrainHighlight<*>) : Action()
        data class CollapseHighlight(val highlight: IHypeTrainHighlight<*>) : Action()
        data class ExpandHighlight(val highlight: IHypeTrainHighlight<*>) : Action()
        data class ShowSubscriptionDialogAndTrackEvent(val userSubscriptionStatus: UserSubscriptionStatus) : Action()
    }

    /**
     * Inputs to the processor, fed from highlight view events, one chat pill events and highlight
     * visibility changes.
     */
    sealed class StateEvent : StateUpdateEvent {
        data class OnShowRequested(val highlight: IHypeTrainHighlight<*>, val isGoldenKappaTrain: Boolean, val isApproaching: Boolean) : StateEvent()
        object OnHideRequested : StateEvent()
        object OnCollapseRequested : StateEvent()
        object OnEventRenderingCompleted : StateEvent()
        object OnBannerClicked : StateEvent()
        data class OnSubscribeButtonClicked(val userSubscriptionStatus: UserSubscriptionStatus) : StateEvent()
    }

    /**
     * Expanding the one chat hype train pill counts as a banner click: Collapsed becomes Expanded,
     * Expanded becomes Collapsed, and None ignores it.
     */
    private fun observeOneChatHighlightEvents() {
        oneChatEventProvider.dataObserver()
            .ofType(OneChatEvent.HighlightPillExpanded::class.java)
            .filter { it.type is CommunityHighlightType.HypeTrain }
            .directSubscribe {
                stateMachine.pushEvent(StateEvent.OnBannerClicked)
            }
    }

    /**
     * Collapses an expanded banner when the community highlight is hidden. switchMapMaybe drops a
     * pending check if visibility changes again, and a visible value maps to an empty Maybe, so
     * becoming visible never pushes anything.
     */
    private fun collapseHighlightOnVisibilityChange() {
        communityHighlightUpdater.highlightVisibilityObservable()
            .switchMapMaybe { isHighlightVisible ->
                if (!isHighlightVisible) {
                    // Takes the first state emitted after the hide and passes it on only if it is
                    // Expanded, so Collapsed and None states send no collapse request.
                    stateObserver().firstElement().ofType(State.Expanded::class.java)
                } else {
                    Maybe.empty()
                }
            }
            .directSubscribe {
                stateMachine.pushEvent(StateEvent.OnCollapseRequested)
            }
    }

    /**
     * Maps each (state, event) pair to a new state, optionally paired with an Action with +, and
     * the actionHandler runs that action. Keep this above init: init registers and pushes into it,
     * and in Kotlin it would still be null there if declared later.
     */
    private val stateMachine = StateMachine<State, StateEvent, Action>(initialState = State.None, actionHandler = { action: Action ->
        when (action) {
            is Action.RequestNextEvent -> {
                // Sent only after an event's animation completes, so the provider hands out events
                // at the pace they finish rendering.
                getEventProvider().prepareNextEvent()
            }
            is Action.RemoveHighlight -> {
                // The router is told to remove first, then the banner and expanded views are
                // detached, and last the provider ends the train. A later show request then starts
                // from None.
                hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.RemoveHypeTrain)
                action.highlight.detachBanner()
                action.highlight.detachExpanded()
                getEventProvider().endHypeTrain()
            }
            is Action.AddHighlight -> {
                // The highlight inflates its banner into the container's viewContainer before the
                // container is passed to the router, so the router gets a filled view.
                val container = viewFactory.bannerContainerViewDelegate
                action.highlight.inflateBanner(container.viewContainer)
                // The approaching display action is used only when the event is approaching and
                // the all time high rollout is on. Otherwise even an approaching event is added
                // with AddHypeTrain.
                if (action.isApproaching && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_ALL_TIME_HIGH_ROLLOUT)) {
                    hypeTrainDisplayActionRouter.pushUpdate(
                        HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddApproachingHypeTrain(
                            container,
                            action.isGoldenKappaTrain
                        )
                    )
                } else {
                    hypeTrainDisplayActionRouter.pushUpdate(
                        HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrain(
                            container,
                            action.isGoldenKappaTrain
                        )
                    )
                }
            }
            is Action.ExpandHighlight -> {
                // Mirrors AddHighlight for the expanded view: the highlight inflates into the
                // expanded container, the router shows it, and an Expand interaction is tracked.
                val container = viewFactory.expandedContainerViewDelegate
                action.highlight.inflateExpanded(container.viewContainer)
                hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.ExpandHypeTrain(container))
                tracker.trackInteraction(HypeTrainAction.Expand)
            }
            is Action.CollapseHighlight -> {
                // Only the expanded view is detached here; the banner stays attached because the
                // state goes back to Collapsed.
                hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.CollapseHypeTrain)
                action.highlight.detachExpanded()
                tracker.trackInteraction(HypeTrainAction.Hide)
            }
            is Action.ShowSubscriptionDialogAndTrackEvent -> {
                commerceRequestUpdater.pushUpdate(
                    TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                        subscriptionPageType = if (action.userSubscriptionStatus.isGiftingEnabled) {
                            SubscriptionPageType.GiftPageType
                        } else {
                            SubscriptionPageType.SubscribePageType
                        },
                        subscribeButtonTrackingMetadata = SubscribeButtonTrackingMetadata(SubscribeButtonTrackingMetadata.ICON_STRING_RES),
                        subscriptionScreen = SubscriptionScreen.THEATRE_MODE_HYPE_TRAIN_BANNER,
                        chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                    )
                )
                // Tracked right after the commerce request is pushed, with the same subscription
                // status that picked the page type.
                overlayTracker.trackFullscreenLandscapeAction(
                    HypeTrainOverlayTracker.TrackingAction.SUBSCRIBE_CTA_CLICKED,
                    action.userSubscriptionStatus
                )
            }
        }
    }, processor = { currentState, updateEvent ->
        when (currentState) {
            // From None only a show request does anything: it enters Collapsed with AddHighlight.
            // Hide, collapse, click, completion and subscribe events are dropped because nothing
            // is attached.
            State.None -> {
                when (updateEvent) {
                    is StateEvent.OnShowRequested -> {
                        State.Collapsed(updateEvent.highlight) +
                            Action.AddHighlight(updateEvent.highlight, updateEvent.isGoldenKappaTrain, updateEvent.isApproaching)
                    }
                    StateEvent.OnBannerClicked,
                    StateEvent.OnCollapseRequested,
                    StateEvent.OnHideRequested,
                    StateEvent.OnEventRenderingCompleted,
                    is StateEvent.OnSubscribeButtonClicked -> {
                        currentState.noAction()
                    }
                }
            }
            is State.Expanded -> {
                // A banner click toggles back to Collapsed, and a collapse request from completion
                // or visibility loss does the same.
                when (updateEvent) {
                    is StateEvent.OnBannerClicked,
                    StateEvent.OnCollapseRequested -> {
                        State.Collapsed(currentState.highlight) +
                            Action.CollapseHighlight(currentState.highlight)
                    }
                    StateEvent.OnEventRenderingCompleted -> {
                        // Stays Expanded and only asks for the next event, so later updates render
                        // into the view already shown.
                        currentState + Action.RequestNextEvent
                    }
                    StateEvent.OnHideRequested -> {
                        // Completion or reset goes straight to None with RemoveHighlight, which
                        // detaches the expanded view as well as the banner.
                        State.None + Action.RemoveHighlight(currentState.highlight)
                    }
                    is StateEvent.OnShowRequested -> {
                        // Compares highlight classes. A second show from the same highlight type
                        // is ignored because it is already attached. A switch, for example
                        // Expanded with ApproachingHighlight receiving a show from
                        // OngoingHighlight, gives Collapsed with OngoingHighlight plus
                        // AddHighlight.
                        if (currentState.highlight::class.java != updateEvent.highlight::class.java) {
                            State.Collapsed(updateEvent.highlight) +
                                Action.AddHighlight(updateEvent.highlight, updateEvent.isGoldenKappaTrain, updateEvent.isApproaching)
                        } else {
                            currentState.noAction()
                        }
                    }
                    is StateEvent.OnSubscribeButtonClicked -> {
                        // Subscribing leaves the state as it is; only the dialog and tracking
                        // action runs.
                        currentState + Action.ShowSubscriptionDialogAndTrackEvent(updateEvent.userSubscriptionStatus)
                    }
                }
            }
            is State.Collapsed -> {
                when (updateEvent) {
                    StateEvent.OnEventRenderingCompleted -> {
                        // Same as in Expanded: the state stays and the next event is requested.
                        currentState + Action.RequestNextEvent
                    }
                    StateEvent.OnHideRequested -> {
                        State.None + Action.RemoveHighlight(currentState.highlight)
                    }
                    StateEvent.OnBannerClicked -> {
                        // Only a click expands a collapsed banner; ExpandHighlight inflates the
                        // expanded view for the highlight already held.
                        State.Expanded(currentState.highlight) +
                            Action.ExpandHighlight(currentState.highlight)
                    }
                    is StateEvent.OnShowRequested -> {
                        // Same class comparison as in Expanded, so an approaching to ongoing
                        // switch re-adds the new highlight as a collapsed banner.
                        if (currentState.highlight::class.java != updateEvent.highlight::class.java) {
                            State.Collapsed(updateEvent.highlight) +
                                Action.AddHighlight(updateEvent.highlight, updateEvent.isGoldenKappaTrain, updateEvent.isApproaching)
                        } else {
                            currentState.noAction()
                        }
                    }
                    StateEvent.OnCollapseRequested -> {
                        // Already collapsed, so completion or visibility collapse requests are
                        // no-ops.
                        currentState.noAction()
                    }
                    is StateEvent.OnSubscribeButtonClicked -> {
                        currentState + Action.ShowSubscriptionDialogAndTrackEvent(updateEvent.userSubscriptionStatus)
                    }
                }
            }
        }
    })

    init {
        registerStateMachine(stateMachine)

        // Debug presenters and the chosen event provider receive this presenter's lifecycle
        // events. The cast throws ClassCastException if the provider is not a BasePresenter.
        registerInternalObjectForLifecycleEvents(
            hypeTrainDebugPresenter,
            hypeTrainApproachingDebugPresenter,
            getEventProvider() as BasePresenter
        )

        // Each broadcaster emission rebinds the provider to the channel id and refreshes the
        // channel fields the trackers attach to their events.
        chatPropertiesProvider.chatBroadcaster().directSubscribe { chatBroadcaster ->
            getEventProvider().bind(chatBroadcaster.channelInfo.id)
            tracker.channelId = chatBroadcaster.channelInfo.id
            tracker.channelName = chatBroadcaster.channelInfo.name
            overlayTracker.channelId = chatBroadcaster.channelInfo.id
        }

        ongoingHighlight.presenters().forEach { registerInternalObjectForLifecycleEvents(it) }
        // With the all time high rollout on, at most one pill is pushed per ongoing event, in
        // priority order: approaching all time high, reached all time high, then level up. An all
        // time high pill fires only on a change. For example, previous not APPROACHING and current
        // APPROACHING gives the approaching pill, while a later event with both APPROACHING gives
        // none and falls through to the level up check.
        getEventProvider().hypeTrainEventObserver.ofType(HypeTrainEvent.Ongoing::class.java)
            .directSubscribe {
                if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_ALL_TIME_HIGH_ROLLOUT)) {
                    if (it.execution.previousAllTimeHighState != HypeTrainAllTimeHighState.APPROACHING && it.execution.progress.allTimeHighState == HypeTrainAllTimeHighState.APPROACHING) {
                        hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrainApproachingAllTimeHighPill)
                    } else if (it.execution.previousAllTimeHighState != HypeTrainAllTimeHighState.REACHED && it.execution.progress.allTimeHighState == HypeTrainAllTimeHighState.REACHED) {
                        hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrainAllTimeHighPill)
                    } else if (it.execution.levelUp != null) {
                        // Copied to a local so the null check can smart cast it before toInt.
                        val level = it.execution.levelUp
                        if (level != null) {
                            hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrainLevelUpPill(level.toInt()))
                        }
                    }
                }
                // Rendering runs whether or not the rollout is on, after any pill has been pushed.
                ongoingHighlight.renderHypeTrainEvent(it)
            }
        // The ongoing highlight's view events become state events. Its own animation events drive
        // show, pacing, collapse and hide.
        ongoingHighlight.eventObserver().directSubscribe(
            onNext = {
                when (it) {
                    is HypeTrainHighlightViewEvent.EventAnimationStarted -> {
                        // The ids are updated only when the event carries one, so a null keeps the
                        // previous train's id in both trackers.
                        it.hypeTrainId?.let { hypeTrainId ->
                            tracker.hypeTrainId = hypeTrainId
                            overlayTracker.hypeTrainId = hypeTrainId
                        }
                        // The highlight instance itself goes into the event, so the processor can
                        // compare its class and later attach or detach it.
                        stateMachine.pushEvent(
                            StateEvent.OnShowRequested(
                                ongoingHighlight,
                                it.isGoldenKappaTrain,
                                it.isApproaching
                            )
                        )
                    }
                    is HypeTrainHighlightViewEvent.EventAnimationCompleted -> {
                        stateMachine.pushEvent(StateEvent.OnEventRenderingCompleted)
                    }
                    is HypeTrainHighlightViewEvent.HypeTrainCompleting -> {
                        // Completing collapses the banner; completed or reset (below) hides it
                        // fully and ends the train on the provider.
                        stateMachine.pushEvent(StateEvent.OnCollapseRequested)
                    }
                    is HypeTrainHighlightViewEvent.HypeTrainCompleted,
                    is HypeTrainHighlightViewEvent.HypeTrainReset -> {
                        stateMachine.pushEvent(StateEvent.OnHideRequested)
                    }
                    HypeTrainHighlightViewEvent.OnBannerClicked -> {
                        stateMachine.pushEvent(StateEvent.OnBannerClicked)
                    }
                    is HypeTrainHighlightViewEvent.SubscribeButtonClicked -> {
                        stateMachine.pushEvent(StateEvent.OnSubscribeButtonClicked(it.userSubscriptionStatus))
                    }
                }
            }
        )

        // The approaching highlight's presenters also get lifecycle events, and its event stream
        // is wired the same way as the ongoing one.
        approachingHighlight.presenters().forEach { registerInternalObjectForLifecycleEvents(it) }
        getEventProvider().hypeTrainEventObserver.ofType(HypeTrainEvent.Approaching::class.java)
            .directSubscribe {
                val event: HypeTrainEvent = it
                // Pills are only pushed for ongoing trains
                if (event is HypeTrainEvent.Ongoing && experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_ALL_TIME_HIGH_ROLLOUT)) {
                    if (event.execution.previousAllTimeHighState != HypeTrainAllTimeHighState.APPROACHING && event.execution.progress.allTimeHighState == HypeTrainAllTimeHighState.APPROACHING) {
                        hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrainApproachingAllTimeHighPill)
                    } else if (event.execution.previousAllTimeHighState != HypeTrainAllTimeHighState.REACHED && event.execution.progress.allTimeHighState == HypeTrainAllTimeHighState.REACHED) {
                        hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrainAllTimeHighPill)
                    } else if (event.execution.levelUp != null) {
                        val level = event.execution.levelUp
                        if (level != null) {
                            hypeTrainDisplayActionRouter.pushUpdate(HypeTrainDisplayActionRouter.HypeTrainDisplayAction.AddHypeTrainLevelUpPill(level.toInt()))
                        }
                    }
                }
                // Approaching events are rendered by the approaching highlight, whose view events
                // feed the same state machine below.
                approachingHighlight.renderHypeTrainEvent(it)
            }
        // Same mapping as for the ongoing highlight, except show requests carry
        // approachingHighlight, which lets the processor detect a switch between the two.
        approachingHighlight.eventObserver().directSubscribe(
            onNext = {
                when (it) {
                    is HypeTrainHighlightViewEvent.EventAnimationStarted -> {
                        it.hypeTrainId?.let { hypeTrainId ->
                            tracker.hypeTrainId = hypeTrainId
                            overlayTracker.hypeTrainId = hypeTrainId
                        }
                        stateMachine.pushEvent(
                            StateEvent.OnShowRequested(
                                approachingHighlight,
                                it.isGoldenKappaTrain,
                                it.isApproaching
                            )
                        )
                    }
                    is HypeTrainHighlightViewEvent.EventAnimationCompleted -> {
                        stateMachine.pushEvent(StateEvent.OnEventRenderingCompleted)
                    }
                    is HypeTrainHighlightViewEvent.HypeTrainCompleting -> {
                        stateMachine.pushEvent(StateEvent.OnCollapseRequested)
                    }
                    is HypeTrainHighlightViewEvent.HypeTrainCompleted,
                    is HypeTrainHighlightViewEvent.HypeTrainReset -> {
                        stateMachine.pushEvent(StateEvent.OnHideRequested)
                    }
                    HypeTrainHighlightViewEvent.OnBannerClicked -> {
                        stateMachine.pushEvent(StateEvent.OnBannerClicked)
                    }
                    is HypeTrainHighlightViewEvent.SubscribeButtonClicked -> {
                        stateMachine.pushEvent(StateEvent.OnSubscribeButtonClicked(it.userSubscriptionStatus))
                    }
                }
            }
        )

        // Both streams push into the state machine, which is already registered at this point.
        observeOneChatHighlightEvents()
        collapseHighlightOnVisibilityChange()

        // Attach debug view factories
        hypeTrainApproachingDebugPresenter.maybeAttachViewFactory()
        // Each debug presenter may attach its view factory; what that depends on is inside the
        // presenter.
        hypeTrainDebugPresenter.maybeAttachViewFactory()

        // Tracking streams run apart from the state machine and do not change its state.
        trackHypeTrainOverlayImpressions()
        trackHypeTrainDismissedInCommunityHighlightEvents()
    }

    /**
     * The V2 rollout flag is read on every call, so each subscription in init uses the provider
     * chosen when that call ran.
     */
    private fun getEventProvider(): IHypeTrainEventProvider {
        return if (experimentHelper.isInOnGroupForBinaryExperiment(Experiment.HYPETRAIN_V2_ROLLOUT)) {
            eventProviderV2
        } else {
            eventProviderV1
        }
    }

    /**
     * Logs one banner impression per hype train, the first time the community highlight is
     * VISIBLE. For example, events for A, A, then B give ids A, B; repeated VISIBLE states under A
     * map to A, A, which the inner distinctUntilChanged reduces to one impression; switching to B
     * starts a new inner stream and the next VISIBLE logs B.
     */
    private fun trackHypeTrainOverlayImpressions() {
        getEventProvider().hypeTrainEventObserver
            .map { event ->
                when (event) {
                    is HypeTrainEvent.Approaching -> {
                        // Approaching and ongoing events are keyed by different ids, so the change
                        // from approaching to ongoing counts as a new train here.
                        event.approaching.approachingId
                    }
                    is HypeTrainEvent.Ongoing -> {
                        event.execution.id
                    }
                }
            }
            .distinctUntilChanged()
            .switchMap { hypeTrainId ->
                theatreCommunityHighlightStateProvider.dataObserver()
                    .filter { it == TheatreCommunityHighlightState.VISIBLE }
                    .map { hypeTrainId }
                    .distinctUntilChanged()
            }
            .directSubscribe { hypeTrainId ->
                overlayTracker.hypeTrainId = hypeTrainId
                // The id is set just before tracking so the impression carries the id from this
                // stream, not one left over from view events.
                overlayTracker.trackFullscreenLandscapeAction(
                    HypeTrainOverlayTracker.TrackingAction.HYPE_TRAIN_BANNER_RENDERED
                )
            }
    }

    /**
     * Only community highlight dismissals flagged as hype train are tracked, each mapped by swipe
     * direction to its own tracking action.
     */
    private fun trackHypeTrainDismissedInCommunityHighlightEvents() {
        theatreCommunityHighlightEventProvider.dataObserver()
            .ofType(TheatreCommunityHighlightEvent.TheatreCommunityHighlightDismissed::class.java)
            .filter { it.isHypeTrainHighlight }
            .directSubscribe { event ->
                val trackingAction = when (event.dismissedDirection) {
                    // The when is used as an expression, so a new direction value would fail to
                    // compile here until it is mapped.
                    TheatreCommunityHighlightDismissedDirection.UP -> {
                        HypeTrainOverlayTracker.TrackingAction.DISMISS_HYPE_TRAIN_BANNER_DISMISSED_UP
                    }
                    TheatreCommunityHighlightDismissedDirection.DOWN -> {
                        HypeTrainOverlayTracker.TrackingAction.DISMISS_HYPE_TRAIN_BANNER_DISMISSED_DOWN
                    }
                }
                overlayTracker.trackFullscreenLandscapeAction(trackingAction)
            }
    }

    companion object Companion
}
