/*
 * Drives the Hype Train banner through a small state machine. Callers push ongoing events through
 * animateHypeTrainEvent, and the state updater combines them with style and subscription-status
 * updates into None, Active or Completed states. A view-and-state subscription turns each distinct
 * Active state into a rendered HypeTrainViewState; a Completed state instead binds the rewards or
 * expired sub-presenter. The view delegate reports when a render starts and ends, which moves
 * Active through its RenderState steps, and highlight events go out through the shared dispatcher
 * at each step. When the rewards or expired countdown completes, or reset is called, the state
 * returns to None.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.content.ContextWrapper
import androidx.annotation.DrawableRes
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactoryForSubPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.chat.pub.model.HypeTrainEndReason
import tv.twitch.android.shared.chat.pub.model.HypeTrainExecution
import tv.twitch.android.shared.chat.pub.model.HypeTrainLevel
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationAction
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource
import tv.twitch.android.shared.chat.pub.model.HypeTrainProgressParticipation
import tv.twitch.android.shared.chat.pub.model.HypeTrainReward
import tv.twitch.android.shared.cheering.experiments.PogcheerExperiment
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.shared.hypetrain.HypeTrainHighlightViewEvent
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainEventType
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewState
import tv.twitch.android.shared.hypetrain.model.HypeTrainViewTransition
import tv.twitch.android.shared.hypetrain.model.LargeContributionViewModel
import tv.twitch.android.shared.hypetrain.model.ProgressViewModel
import tv.twitch.android.shared.hypetrain.ongoing.banner.expandIcon.HypeTrainExpandIconPresenter
import tv.twitch.android.shared.subscriptions.UserSubscriptionStatus
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.util.CalendarProvider

/**
 * Represents the state of the Hype Train as it relates to user events and the UI:
 *
 * [None] There is no Hype Train displayed in the UI, though we may be tracking a "dormant" Hype Train / waiting for
 * one to begin.
 * [Active] A Hype Train is displayed in the UI, but we may not be actively rendering something with the view at any
 * given time (ex: we're done animating in the An Event / New Level) but we may still receive events, or configure the
 * look and feel of the UI.
 * [Completed] We know a Hype Train has completed we've presented the Reward count Information in the UI, and allow the
 * user to tap / see which rewards they may have earned.  While we're in this State, we should discard any animation
 * updates, and just wait for the UI to dismiss its self.
 */
class HypeTrainBannerPresenter @Inject constructor(
    private val contextWrapper: ContextWrapper,
    private val countdownTextPresenter: CountdownTextPresenter,
    private val calendarProvider: CalendarProvider,
    private val eventDispatcher: EventDispatcher<HypeTrainHighlightViewEvent>,
    private val viewDelegateFactory: HypeTrainBannerViewDelegate.Factory,
    private val rewardsBannerPresenter: HypeTrainRewardsPresenter,
    private val expiredPresenter: HypeTrainExpiredPresenter,
    private val expandIconPresenter: HypeTrainExpandIconPresenter,
    private val pogcheerExperiment: PogcheerExperiment,
    private val currencyDisplayHelper: CurrencyDisplayHelper,
    private val hypeTrainStyleProvider: DataProvider<HypeTrainStyle>,
    userSubscriptionStatusProvider: DataProvider<UserSubscriptionStatus>,
) : RxPresenter<HypeTrainBannerPresenter.State, HypeTrainBannerViewDelegate>() {
    /**
     * Taken once from the dispatcher at construction and returned unchanged by getEventObserver,
     * so every caller gets the same highlight-event stream that this presenter pushes into.
     */
    private val eventObserver = eventDispatcher.eventObserver()

    /**
     * Starts in None with the default style and a disabled subscription status. Both are replaced
     * when the style and subscription providers subscribed in init emit, and each state change
     * carries them over, so they persist across the None, Active and Completed cycle.
     */
    private val stateUpdater =
        object : StateUpdater<State, UpdateEvent>(
            State.None(
                HypeTrainStyle.DEFAULT,
                UserSubscriptionStatus.DISABLED
            )
        ) {

            // Builds the next state from the current state and the event. Any event a state does
            // not handle falls through, and the current state is returned unchanged.
            override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
                var state = currentState
                when (currentState) {
                    is State.Active -> {
                        when (updateEvent) {
                            is UpdateEvent.EventAnimationCompleted -> {
                                // Only an Ended event leaves Active when its animation finishes.
                                // shouldNotifyComponents is set so the view subscription binds the
                                // rewards or expired overlay for this transition.
                                state = when (updateEvent.event.eventType) {
                                    HypeTrainEventType.Ended -> {
                                        State.Completed(
                                            hypeTrainExecution = updateEvent.event.execution,
                                            hypeTrainStyle = currentState.hypeTrainStyle,
                                            userSubscriptionStatus = currentState.userSubscriptionStatus,
                                            shouldNotifyComponents = true
                                        )
                                    }
                                    else -> {
                                        // Clearing currentEvent makes the next render pass call
                                        // createActiveViewTransition with a null event. That falls
                                        // to its else branch and draws a Default transition with
                                        // the current progress, so after a LevelUp animation, for
                                        // example, the banner settles into an idle view.
                                        currentState.copy(
                                            renderState = State.RenderState.RenderCompleted,
                                            currentEvent = null
                                        )
                                    }
                                }
                            }

                            is UpdateEvent.EventAnimationStarted -> {
                                // Started makes the view subscription skip rendering, so the
                                // animation the delegate is running is not overwritten by a fresh
                                // render of the same state.
                                state = currentState.copy(
                                    renderState = State.RenderState.RenderInProgress.Started(updateEvent.viewTransition)
                                )
                            }

                            is UpdateEvent.HypeTrainStyleChanged -> {
                                // A style change during an animation becomes StyleUpdated, which
                                // carries the in-flight transition. The view subscription then
                                // re-renders that same transition with the new style instead of
                                // skipping it as it does for Started. The subscribe icon is
                                // recomputed from the stored status.
                                state = if (currentState.renderState is State.RenderState.RenderInProgress) {
                                    currentState.copy(
                                        hypeTrainStyle = updateEvent.hypeTrainStyle,
                                        renderState = State.RenderState.RenderInProgress.StyleUpdated(
                                            (currentState.renderState as State.RenderState.RenderInProgress).viewTransition
                                        ),
                                        subscribeButtonIconRes = getSubscribeButtonIcon(
                                            currentState.userSubscriptionStatus
                                        )
                                    )
                                } else {
                                    // Outside an animation only the stored style and icon change.
                                    // The view subscription then rebuilds the transition from
                                    // currentEvent, which gives a Default transition when
                                    // currentEvent has been cleared.
                                    currentState.copy(
                                        hypeTrainStyle = updateEvent.hypeTrainStyle,
                                        subscribeButtonIconRes = getSubscribeButtonIcon(
                                            currentState.userSubscriptionStatus
                                        )
                                    )
                                }
                            }

                            is UpdateEvent.EventAnimationRequested -> {
                                // We received an Event update while in the Active state.  Prepare and await animation.
                                state = State.Active(
                                    currentEvent = updateEvent.event,
                                    hypeTrainExecution = updateEvent.event.execution,
                                    hypeTrainStyle = currentState.hypeTrainStyle,
                                    renderState = State.RenderState.RenderPending,
                                    subscribeButtonIconRes = currentState.subscribeButtonIconRes,
                                    userSubscriptionStatus = currentState.userSubscriptionStatus
                                )
                            }

                            is UpdateEvent.HypeTrainCompleted -> {
                                // A reset from Active drops the execution and the current event
                                // but keeps style and status for the next train.
                                state = State.None(
                                    hypeTrainStyle = currentState.hypeTrainStyle,
                                    userSubscriptionStatus = currentState.userSubscriptionStatus
                                )
                            }

                            is UpdateEvent.UserSubscriptionStatusChanged -> {
                                // The icon follows the new status: the gift icon if gifting is
                                // enabled, otherwise the star if subscriptions are enabled,
                                // otherwise null.
                                state = currentState.copy(
                                    userSubscriptionStatus = updateEvent.userSubscriptionStatus,
                                    subscribeButtonIconRes = getSubscribeButtonIcon(updateEvent.userSubscriptionStatus)
                                )
                            }
                        }
                    }

                    is State.Completed -> {
                        // Completed ignores new animation requests and render callbacks, so a late
                        // EventAnimationRequested is dropped until a reset or a countdown
                        // completion returns the state to None.
                        when (updateEvent) {
                            // We've been asked to reset.  Implies we're no longer showing the Hype Train.
                            is UpdateEvent.HypeTrainCompleted -> {
                                state = State.None(
                                    hypeTrainStyle = currentState.hypeTrainStyle,
                                    userSubscriptionStatus = currentState.userSubscriptionStatus
                                )
                            }

                            is UpdateEvent.HypeTrainStyleChanged -> {
                                // Any change while Completed clears shouldNotifyComponents.
                                // distinctUntilChanged lets the resulting new state through, and
                                // the cleared flag keeps it from pushing HypeTrainCompleting or
                                // binding the rewards or expired presenter a second time.
                                state = currentState.copy(
                                    hypeTrainStyle = updateEvent.hypeTrainStyle,
                                    shouldNotifyComponents = false
                                )
                            }

                            is UpdateEvent.UserSubscriptionStatusChanged -> {
                                state = currentState.copy(
                                    userSubscriptionStatus = updateEvent.userSubscriptionStatus,
                                    shouldNotifyComponents = false
                                )
                            }

                            // Animation updates are discarded while in the Completed state.
                            else -> {}
                        }
                    }

                    is State.None -> {
                        // None reacts only to a requested animation and to style or status
                        // changes. Render callbacks and HypeTrainCompleted are ignored, so a
                        // repeated reset leaves the state as it is.
                        when (updateEvent) {
                            is UpdateEvent.EventAnimationRequested -> {
                                // We received an Event update while in the None state.
                                state = State.Active(
                                    currentEvent = updateEvent.event,
                                    hypeTrainExecution = updateEvent.event.execution,
                                    hypeTrainStyle = currentState.hypeTrainStyle,
                                    renderState = State.RenderState.RenderPending,
                                    subscribeButtonIconRes = getSubscribeButtonIcon(
                                        currentState.userSubscriptionStatus
                                    ),
                                    userSubscriptionStatus = currentState.userSubscriptionStatus
                                )
                            }

                            is UpdateEvent.HypeTrainStyleChanged -> {
                                // Style and status are still tracked while no train is shown, so
                                // the first Active state starts with current values. None stores
                                // no icon; it is derived when entering Active.
                                state = currentState.copy(hypeTrainStyle = updateEvent.hypeTrainStyle)
                            }

                            is UpdateEvent.UserSubscriptionStatusChanged -> {
                                state = currentState.copy(userSubscriptionStatus = updateEvent.userSubscriptionStatus)
                            }

                            else -> {}
                        }
                    }
                }
                return state
            }
        }

    /**
     * Wires the sub-presenters and the state updater, then subscribes to the style and
     * subscription providers and to view-and-state pairs. These subscriptions are made once at
     * construction, unlike the ones in attach, which are made again for each delegate.
     */
    init {
        registerWithContainer(viewDelegateFactory)

        // Only the countdown and rewards presenters are registered for lifecycle events; the
        // expired presenter gets only a view-factory registration below.
        registerSubPresentersForLifecycleEvents(
            countdownTextPresenter,
            rewardsBannerPresenter
        )

        registerViewFactoryForSubPresenter(
            rewardsBannerPresenter,
            rewardsBannerPresenter.viewDelegateFactory
        )

        registerViewFactoryForSubPresenter(
            expiredPresenter,
            expiredPresenter.viewDelegateFactory
        )

        registerStateUpdater(stateUpdater)

        directSubscribe(hypeTrainStyleProvider.dataObserver()) {
            stateUpdater.pushStateUpdate(UpdateEvent.HypeTrainStyleChanged(it))
        }

        directSubscribe(userSubscriptionStatusProvider.dataObserver()) {
            stateUpdater.pushStateUpdate(UpdateEvent.UserSubscriptionStatusChanged(it))
        }

        // distinctUntilChanged compares each view-and-state pair by equality. An update that
        // yields an equal state with the same delegate is not rendered again, while a new delegate
        // with an unchanged state is.
        directSubscribe(viewAndStateObserver().distinctUntilChanged()) { (viewDelegate, state) ->
            when (state) {
                is State.Active -> {
                    if (state.renderState is State.RenderState.RenderInProgress.Started) {
                        // Don't trigger a final view state update prematurely
                        return@directSubscribe
                    }

                    // StyleUpdated replays the in-flight transition wrapped in
                    // HypeTrainViewTransition.StyleUpdated. RenderPending and RenderCompleted
                    // build a fresh transition from the stored event and execution.
                    val transition = if (state.renderState is State.RenderState.RenderInProgress.StyleUpdated) {
                        HypeTrainViewTransition.StyleUpdated(state.renderState.viewTransition)
                    } else {
                        createActiveViewTransition(
                            state.currentEvent,
                            state.hypeTrainExecution,
                            state.hypeTrainStyle,
                            state.userSubscriptionStatus
                        )
                    }

                    // The current all-time-high state falls back to NONE when progress carries
                    // none, the same fallback animateHypeTrainEvent uses for its highlight event.
                    val viewState = HypeTrainViewState(
                        viewTransition = transition,
                        hypeTrainStyle = state.hypeTrainStyle,
                        userSubscriptionStatus = state.userSubscriptionStatus,
                        isGoldenKappaTrain = state.hypeTrainExecution.isGoldenKappaTrain,
                        previousAllTimeHighState = state.hypeTrainExecution.previousAllTimeHighState,
                        currentAllTimeHighState = state.hypeTrainExecution.progress.allTimeHighState
                            ?: HypeTrainAllTimeHighState.NONE
                    )
                    viewDelegate.render(viewState)
                }
                is State.Completed -> {
                    // Only the Completed state created by EventAnimationCompleted has this flag
                    // set. The COMPLETED end reason binds the rewards overlay with the emote ids
                    // of the last completed level; every other end reason binds the expired
                    // overlay.
                    if (state.shouldNotifyComponents) {
                        eventDispatcher.pushEvent(HypeTrainHighlightViewEvent.HypeTrainCompleting)

                        if (state.hypeTrainExecution.endReason == HypeTrainEndReason.COMPLETED) {
                            rewardsBannerPresenter.bind(
                                createRewardsViewState(state.hypeTrainExecution),
                                state.hypeTrainStyle,
                                state.hypeTrainExecution.isGoldenKappaTrain
                            )
                        } else {
                            expiredPresenter.bind(
                                state.hypeTrainStyle,
                                state.hypeTrainExecution.isGoldenKappaTrain
                            )
                        }
                    }
                }
                is State.None -> {}
            }
        }

        // Subscribed after the render subscription. It reads the same state stream but reacts only
        // to Active states.
        bindCountdownTimer()
    }

    fun getEventObserver() = eventObserver

    /**
     * Inflates or detaches the banner's own view factory only. Neither call changes the state, so
     * a train in progress keeps its state while the view is away.
     */
    fun show() {
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    /**
     * Tells highlight listeners an animation is starting before the state update, with
     * isApproaching always false here. The highlight event is pushed even while the state is
     * Completed, where the state updater drops the request itself.
     */
    fun animateHypeTrainEvent(event: HypeTrainEvent.Ongoing) {
        eventDispatcher.pushEvent(
            HypeTrainHighlightViewEvent.EventAnimationStarted(
                hypeTrainId = event.execution.id,
                isApproaching = false,
                isGoldenKappaTrain = event.execution.isGoldenKappaTrain,
                currentAllTimeHighState = event.execution.progress.allTimeHighState ?: HypeTrainAllTimeHighState.NONE,
                previousAllTimeHighState = event.execution.previousAllTimeHighState
            )
        )

        stateUpdater.pushStateUpdate(UpdateEvent.EventAnimationRequested(event))
    }

    fun updateExpandIconState(expanded: Boolean) {
        if (expanded) {
            expandIconPresenter.expand()
        } else {
            expandIconPresenter.collapse()
        }
    }

    /**
     * Pushes HypeTrainReset to listeners and then returns any state to None. Countdown completion
     * also returns to None, but it dispatches HypeTrainCompleted instead.
     */
    fun reset() {
        eventDispatcher.pushEvent(HypeTrainHighlightViewEvent.HypeTrainReset)
        stateUpdater.pushStateUpdate(UpdateEvent.HypeTrainCompleted)
    }

    /**
     * Attaches the child presenters to their parts of this delegate, then sets up three
     * subscriptions with DisposeOn.VIEW_DETACHED, so they are set up again on each attach, and
     * finally calls super.attach.
     */
    override fun attach(viewDelegate: HypeTrainBannerViewDelegate) {
        countdownTextPresenter.attach(viewDelegate.countDownTextViewDelegate)
        expandIconPresenter.attach(viewDelegate.expandIconViewDelegate)

        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { viewEvent ->
            when (viewEvent) {
                is HypeTrainBannerViewDelegate.ViewEvent.OnRenderStarted -> {
                    // Moves Active from RenderPending to RenderInProgress.Started and stores the
                    // transition the view is animating; the StyleUpdated path later reuses that
                    // transition.
                    stateUpdater.pushStateUpdate(UpdateEvent.EventAnimationStarted(viewEvent.event, viewEvent.activeTransition))
                }
                is HypeTrainBannerViewDelegate.ViewEvent.OnRenderCompleted -> {
                    // The state update comes before the highlight event, so the state has already
                    // advanced to RenderCompleted, or to Completed for an Ended event, when
                    // EventAnimationCompleted is dispatched.
                    stateUpdater.pushStateUpdate(
                        UpdateEvent.EventAnimationCompleted(
                            viewEvent.event
                        )
                    )
                    eventDispatcher.pushEvent(HypeTrainHighlightViewEvent.EventAnimationCompleted)
                }
                is HypeTrainBannerViewDelegate.ViewEvent.OnBannerClicked -> {
                    eventDispatcher.pushEvent(HypeTrainHighlightViewEvent.OnBannerClicked)
                }
                is HypeTrainBannerViewDelegate.ViewEvent.SubscribeClicked -> {
                    eventDispatcher.pushEvent(HypeTrainHighlightViewEvent.SubscribeButtonClicked(viewEvent.userSubscriptionStatus))
                }
                // Countdown visibility requests from the view go straight to the countdown
                // presenter without changing the state.
                HypeTrainBannerViewDelegate.ViewEvent.HideCountdownRequested -> {
                    countdownTextPresenter.hide()
                }

                HypeTrainBannerViewDelegate.ViewEvent.ShowCountdownRequested -> {
                    countdownTextPresenter.show()
                }
            }
        }

        directSubscribe(
            Flowable.merge(
                rewardsBannerPresenter.eventObserver,
                expiredPresenter.eventObserver
            ), DisposeOn.VIEW_DETACHED
        ) {
            // Both sub-presenters report through one merged stream; only their CountdownCompleted
            // events are acted on here.
            if (it == HypeTrainRewardsPresenter.Event.CountdownCompleted ||
                it == HypeTrainExpiredPresenter.Event.CountdownCompleted
            ) {
                // Once the rewards or expired countdown has completed, reset the state.
                stateUpdater.pushStateUpdate(UpdateEvent.HypeTrainCompleted)
                // Listeners get HypeTrainCompleted only after the state has been pushed back to
                // None.
                eventDispatcher.pushEvent(HypeTrainHighlightViewEvent.HypeTrainCompleted)
            }
        }

        // Adds or removes the rewards and expired overlay views as their factories inflate or
        // detach. withLatestFrom pairs each attach change with the latest style and drops any
        // change that arrives before the style provider has emitted. The style is used only when a
        // view is removed.
        directSubscribe(
            Flowable.merge(
                rewardsBannerPresenter.viewDelegateFactory.viewAttachObserver(),
                expiredPresenter.viewDelegateFactory.viewAttachObserver()
            )
                .withLatestFrom(hypeTrainStyleProvider.dataObserver()) { attachState, style -> attachState to style },
            DisposeOn.VIEW_DETACHED
        ) {
            val attachState = it.first
            val style = it.second

            when (attachState) {
                is ViewDelegateFactory.ViewAttachState.Inflated -> {
                    viewDelegate.addOverlayView(attachState.viewDelegate)
                }
                is ViewDelegateFactory.ViewAttachState.UnInflated -> {
                    // No-op: We aren't in a usable state, we either haven't inflated the view, or we've released our
                    // reference to its' view delegate.
                }
                is ViewDelegateFactory.ViewAttachState.Detached -> {
                    viewDelegate.removeView(attachState.viewDelegate, style)
                }
            }
        }

        // Called last, after the child presenters are attached and the view subscriptions are in
        // place.
        super.attach(viewDelegate)
    }

    private fun bindCountdownTimer() {
        // Only Active states drive the countdown, keyed on the expiry time and whether the style
        // shows the countdown text. distinctUntilChanged stops progress-only updates from
        // restarting the timer. None and Completed states leave the countdown as it was.
        directSubscribe(
            stateObserver()
                .ofType(State.Active::class.java)
                .map {
                    Pair(
                        it.hypeTrainExecution.expiresAt,
                        it.hypeTrainStyle.bannerConfig.countdownTextVisible
                    )
                }
                .distinctUntilChanged()
        ) {
            if (it.second) {
                // Sets a calendar instance from the provider to the expiry time and passes it to
                // the countdown presenter.
                countdownTextPresenter.updateCountdown(calendarProvider.calendarInstance.also { calendar ->
                    calendar.time = it.first
                })
            } else {
                countdownTextPresenter.hide()
            }
        }
    }

    /**
     * Picks the transition for the stored event type. A null event, as after an animation has
     * completed, or an unlisted type gives Default. Inside each named branch, event is smart-cast
     * to non-null because the when matched a non-null event type.
     */
    private fun createActiveViewTransition(
        event: HypeTrainEvent.Ongoing?,
        trainExecution: HypeTrainExecution,
        hypeTrainStyle: HypeTrainStyle,
        userSubscriptionStatus: UserSubscriptionStatus,
    ): HypeTrainViewTransition {
        val difficultySettingsV2 = trainExecution.config.difficultySettingsV2
        // Level cap: with V2 difficulty settings the max level is read directly; otherwise it is
        // the highest levelValue in the list for the configured difficulty. For example, levels 1
        // to 5 with current level 5 give isFinalLevel true. A missing difficulty key gives null,
        // so isFinalLevel is false.
        val maxLevelForDifficulty = if (difficultySettingsV2 == null) {
            trainExecution.config.difficultySettings[trainExecution.config.difficulty]?.maxOfOrNull { it.levelValue }
        } else {
            difficultySettingsV2[trainExecution.config.difficulty]?.maxLevel
        }
        val progressViewModel = ProgressViewModel(
            progress = trainExecution.progress.progress,
            goal = trainExecution.progress.goal,
            currentLevel = trainExecution.progress.level.levelValue,
            isFinalLevel = trainExecution.progress.level.levelValue == maxLevelForDifficulty
        )

        // Every callout transition below uses this id; the fixed fallback applies whenever the
        // config has no emote id.
        val emoteId = trainExecution.config.emoteId ?: "81273"

        return when (event?.eventType) {
            // Both start event types share one transition. The headline and instruction strings
            // depend on whether the event's execution is a golden Kappa train.
            HypeTrainEventType.Start, HypeTrainEventType.StartV2 -> {
                HypeTrainViewTransition.Start(
                    emoteId,
                    progressViewModel,
                    event,
                    hypeTrainStyle,
                    getStartedStringRes(event.execution.isGoldenKappaTrain),
                    getStartedInstructionsStringRes(event.execution.isGoldenKappaTrain)
                )
            }
            HypeTrainEventType.LevelUp -> {
                // The previous level is the current level minus one, for example 3 gives 2,
                // without checking the level list.
                HypeTrainViewTransition.LevelUp(
                    progressViewModel.currentLevel - 1, // previous level
                    emoteId,
                    progressViewModel,
                    event,
                    hypeTrainStyle
                )
            }
            HypeTrainEventType.Progress -> {
                @DrawableRes val buttonIcon = getSubscribeButtonIcon(userSubscriptionStatus)
                // A large contribution replaces the plain progress update. parseLargeContribution
                // returns null for contributions that are not large or not supported, and those
                // fall to ProgressUpdate.
                val largeContributionInformation = parseLargeContribution(
                    event.execution.progress.participation
                )

                if (largeContributionInformation != null) {
                    HypeTrainViewTransition.LargeContribution(
                        contributionViewModel = largeContributionInformation,
                        progress = progressViewModel,
                        event = event,
                        hypeTrainStyle = hypeTrainStyle,
                        subscribeButtonIconRes = buttonIcon
                    )
                } else {
                    HypeTrainViewTransition.ProgressUpdate(
                        newProgress = progressViewModel,
                        event = event,
                        hypeTrainStyle = hypeTrainStyle,
                        subscribeButtonIconRes = buttonIcon
                    )
                }
            }
            HypeTrainEventType.Ended -> {
                // COMPLETED builds a summary of totals, EXPIRED gives a bare Expired transition,
                // and any other end reason gives a Default progress view.
                when (trainExecution.endReason) {
                    HypeTrainEndReason.COMPLETED -> {
                        // Each total is the summed quantity of endParticipationTotals for one
                        // source; with no totals, both are 0.
                        val totalSubScore = trainExecution.getTotalForSource(HypeTrainParticipationSource.SUBS)
                        val totalBitsScore = trainExecution.getTotalForSource(HypeTrainParticipationSource.BITS)

                        // With the experiment on, zero totals become null and a formatted paid
                        // pinned chat summary is added. Otherwise the totals are passed even when
                        // they are zero, and no summary is shown.
                        if (pogcheerExperiment.enableViewer()) {
                            createCompletedForExplicitPurchase(
                                HypeTrainParticipationAction.PAID_PINNED_CHAT,
                                trainExecution,
                                event,
                                totalBitsScore,
                                totalSubScore,
                                emoteId
                            )
                        } else {
                            HypeTrainViewTransition.Completed(
                                calloutEmoteId = emoteId,
                                lastCompletedLevel = trainExecution.getLastCompletedLevel().levelValue,
                                totalBits = totalBitsScore,
                                totalSubs = totalSubScore,
                                totalHypeChatsSummary = null,
                                event = event,
                                successRes = getSuccessStringRes(event.execution.isGoldenKappaTrain)
                            )
                        }
                    }
                    HypeTrainEndReason.EXPIRED -> {
                        HypeTrainViewTransition.Expired(
                            event = event,
                        )
                    }
                    else -> {
                        @DrawableRes val buttonIcon = getSubscribeButtonIcon(userSubscriptionStatus)

                        HypeTrainViewTransition.Default(
                            currentProgress = progressViewModel,
                            hypeTrainStyle = hypeTrainStyle,
                            subscribeButtonIconResource = buttonIcon,
                        )
                    }
                }
            }
            HypeTrainEventType.ConductorUpdate -> {
                HypeTrainViewTransition.ConductorUpdate(
                    event = event
                )
            }
            else -> {
                @DrawableRes val buttonIcon = getSubscribeButtonIcon(userSubscriptionStatus)

                HypeTrainViewTransition.Default(
                    currentProgress = progressViewModel,
                    hypeTrainStyle = hypeTrainStyle,
                    subscribeButtonIconResource = buttonIcon,
                )
            }
        }
    }

    /**
     * totalHypeChatsSummary is filled only for PAID_PINNED_CHAT, the only action this file passes
     * in. For example, 0 bits and 4 subs give totalBits null and totalSubs 4.
     */
    private fun createCompletedForExplicitPurchase(
        source: HypeTrainParticipationAction,
        trainExecution: HypeTrainExecution,
        event: HypeTrainEvent.Ongoing,
        totalBitsScore: Int,
        totalSubScore: Int,
        emoteId: String
    ): HypeTrainViewTransition.Completed {
        val xpAmountString = trainExecution.getExplicitPurchaseSummary(source)

        return HypeTrainViewTransition.Completed(
            calloutEmoteId = emoteId,
            lastCompletedLevel = trainExecution.getLastCompletedLevel().levelValue,
            totalBits = if (totalBitsScore > 0) totalBitsScore else null,
            totalSubs = if (totalSubScore > 0) totalSubScore else null,
            totalHypeChatsSummary = if (source == HypeTrainParticipationAction.PAID_PINNED_CHAT) xpAmountString else null,
            event = event,
            successRes = getSuccessStringRes(event.execution.isGoldenKappaTrain)
        )
    }

    /**
     * Sums quantity over every end total of one source. For example, SUBS 3, BITS 500 and SUBS 2
     * give 5 for SUBS; a null list gives 0.
     */
    private fun HypeTrainExecution.getTotalForSource(source: HypeTrainParticipationSource): Int {
        return this.endParticipationTotals
            ?.filter { it.source == source }
            ?.sumOf { it.quantity }
            ?: 0
    }

    /**
     * Formats each matching explicit purchase that has a money amount with its currency and joins
     * the results with commas. It returns null when the list is null, when nothing matches, or
     * when no match carries an amount.
     */
    private fun HypeTrainExecution.getExplicitPurchaseSummary(action: HypeTrainParticipationAction): String? {
        return this.endParticipationTotals
            ?.filter { it.source == HypeTrainParticipationSource.EXPLICIT_PURCHASE && it.action == action }
            ?.mapNotNull { participation ->
                participation.moneyAmount?.let {
                    currencyDisplayHelper.getFormattedPriceWithSymbol(
                        it.amount,
                        minorUnits = it.minorUnits,
                        currencyCode = it.currencyCode
                    )
                }
            }
            ?.joinToString(", ")
            ?.let {
                if (it.isEmpty()) null else it
            }
    }

    /**
     * If the goal of the current level hasn't been reached, the last completed level is the previous one.
     */
    private fun HypeTrainExecution.getLastCompletedLevel(): HypeTrainLevel {
        val currentLevel = this.progress.level
        // Compares progress only to the goal of the current level, and looks up only the non-V2
        // difficultySettings list. For example, level 3 with progress 400 of goal 1000 returns the
        // level 2 entry, while 1000 of 1000 returns level 3. A missing previous-level entry or
        // missing settings also return the current level.
        val hasCompletedAllLevels = this.progress.progress >= this.progress.goal
        val levelSettings = this.config.difficultySettings[this.config.difficulty]

        return if (hasCompletedAllLevels || levelSettings == null) {
            currentLevel
        } else {
            levelSettings.firstOrNull { it.levelValue == currentLevel.levelValue - 1 } ?: currentLevel
        }
    }

    private fun parseLargeContribution(participation: HypeTrainProgressParticipation?): LargeContributionViewModel? {
        // Continues only when isLargeEvent is exactly true, so a null participation and a null
        // flag both give null.
        if (participation?.isLargeEvent != true) {
            return null
        }

        // Returns null when the formatter yields no name from the display name and login, so the
        // contribution is not shown as large.
        val name = DisplayNameFormatter.nullableInternationalizedDisplayName(
            contextWrapper,
            participation.userDisplayName,
            participation.userLogin
        ) ?: return null

        // UNKNOWN, ADMIN and RAID give no large-contribution view, so the caller shows a plain
        // ProgressUpdate.
        return when (participation.source) {
            HypeTrainParticipationSource.BITS -> LargeContributionViewModel.Bits(
                userDisplayName = name,
                quantity = participation.quantity
            )
            HypeTrainParticipationSource.SUBS -> {
                createLargeContributionForSubs(participation, name)
            }
            HypeTrainParticipationSource.EXPLICIT_PURCHASE -> {
                createLargeContributionForXP(participation, name)
            }
            HypeTrainParticipationSource.UNKNOWN, HypeTrainParticipationSource.ADMIN, HypeTrainParticipationSource.RAID -> {
                null
            }
        }
    }

    private fun createLargeContributionForSubs(
        participation: HypeTrainProgressParticipation,
        name: String,
    ): LargeContributionViewModel? {
        // The tier is fixed by the action. Plain subs carry only the tier, while gifted subs also
        // carry the gift quantity; for example, TIER_2_GIFTED_SUB with quantity 5 gives
        // SubGift(name, 5, 2). Any other action gives null.
        return when (participation.action) {
            HypeTrainParticipationAction.TIER_1_SUB -> LargeContributionViewModel.Sub(name, 1)
            HypeTrainParticipationAction.TIER_2_SUB -> LargeContributionViewModel.Sub(name, 2)
            HypeTrainParticipationAction.TIER_3_SUB -> LargeContributionViewModel.Sub(name, 3)
            HypeTrainParticipationAction.TIER_1_GIFTED_SUB -> LargeContributionViewModel.SubGift(
                name,
                participation.quantity,
                1
            )
            HypeTrainParticipationAction.TIER_2_GIFTED_SUB -> LargeContributionViewModel.SubGift(
                name,
                participation.quantity,
                2
            )
            HypeTrainParticipationAction.TIER_3_GIFTED_SUB -> LargeContributionViewModel.SubGift(
                name,
                participation.quantity,
                3
            )
            else -> {
                null
            }
        }
    }

    private fun createLargeContributionForXP(
        participation: HypeTrainProgressParticipation,
        name: String,
    ): LargeContributionViewModel? {
        // Yields a HypeChat view with the formatted price only for a paid pinned chat with the
        // experiment on and a money amount; every other case gives null.
        return when (participation.action) {
            HypeTrainParticipationAction.PAID_PINNED_CHAT -> {
                if (pogcheerExperiment.enableViewer()) {
                    participation.moneyAmount?.let { moneyAmount ->
                        val amount = currencyDisplayHelper.getFormattedPriceWithSymbol(
                            moneyAmount.amount,
                            minorUnits = moneyAmount.minorUnits,
                            currencyCode = moneyAmount.currencyCode
                        )

                        LargeContributionViewModel.HypeChat(
                            name,
                            amount
                        )
                    }
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Reward ids come only from emote rewards of the last completed level. Other reward kinds are
     * skipped, so the list may be empty.
     */
    private fun createRewardsViewState(trainExecution: HypeTrainExecution): HypeTrainViewTransition.Rewards {
        val lastLevel = trainExecution.getLastCompletedLevel()
        val emoteIds = lastLevel.rewards.mapNotNull {
            (it as? HypeTrainReward.HypeTrainEmoteReward)?.id
        }
        return HypeTrainViewTransition.Rewards(emoteIds)
    }

    /**
     * Gifting takes priority: a status with both gifting and subscriptions enabled gets the gift
     * icon, and null means no icon.
     */
    @DrawableRes
    private fun getSubscribeButtonIcon(
        userSubscriptionStatus: UserSubscriptionStatus,
    ): Int? {
        return when {
            userSubscriptionStatus.isGiftingEnabled -> {
                R.drawable.ic_gift
            }
            userSubscriptionStatus.isSubscriptionEnabled -> {
                R.drawable.ic_subscribe_button_star_empty
            }
            else -> {
                null
            }
        }
    }

    /**
     * These three helpers each pick the golden Kappa variant of a string when the flag is set and
     * the standard Hype Train string otherwise.
     */
    private fun getStartedStringRes(isGoldenKappaTrain: Boolean): Int {
        return if (isGoldenKappaTrain) StringsR.string.golden_kappa_train_started else StringsR.string.hype_train_started
    }

    private fun getStartedInstructionsStringRes(isGoldenKappaTrain: Boolean): Int {
        return if (isGoldenKappaTrain) StringsR.string.golden_kappa_train_started_instructions else StringsR.string.hype_train_started_instructions
    }

    private fun getSuccessStringRes(isGoldenKappaTrain: Boolean): Int {
        return if (isGoldenKappaTrain) StringsR.string.golden_kappa_train_completed else StringsR.string.hype_train_completed
    }

    /**
     * UpdateEvents
     */
    sealed class UpdateEvent : StateUpdateEvent {
        /**
         * Pushed by animateHypeTrainEvent. The started and completed events come from the view
         * delegate's render callbacks in attach.
         */
        data class EventAnimationRequested(val event: HypeTrainEvent.Ongoing) : UpdateEvent()
        data class EventAnimationStarted(val event: HypeTrainEvent.Ongoing, val viewTransition: HypeTrainViewTransition) : UpdateEvent()
        data class EventAnimationCompleted(val event: HypeTrainEvent.Ongoing) : UpdateEvent()
        data class HypeTrainStyleChanged(val hypeTrainStyle: HypeTrainStyle) : UpdateEvent()
        data class UserSubscriptionStatusChanged(val userSubscriptionStatus: UserSubscriptionStatus) : UpdateEvent()

        /**
         * Used both by reset and by rewards or expired countdown completion to return to None.
         */
        object HypeTrainCompleted : UpdateEvent()
    }

    sealed class State : PresenterState {
        data class None(
            val hypeTrainStyle: HypeTrainStyle,
            val userSubscriptionStatus: UserSubscriptionStatus
        ) : State()

        /**
         * currentEvent becomes null once its animation completes, while hypeTrainExecution keeps
         * the latest execution. subscribeButtonIconRes is cached from userSubscriptionStatus.
         */
        data class Active(
            val currentEvent: HypeTrainEvent.Ongoing?,
            val hypeTrainExecution: HypeTrainExecution,
            val hypeTrainStyle: HypeTrainStyle,
            val renderState: RenderState,
            val subscribeButtonIconRes: Int?,
            val userSubscriptionStatus: UserSubscriptionStatus
        ) : State()

        /**
         * shouldNotifyComponents is true only on the state created when the Ended animation
         * completes.
         */
        data class Completed(
            val hypeTrainExecution: HypeTrainExecution,
            val hypeTrainStyle: HypeTrainStyle,
            val userSubscriptionStatus: UserSubscriptionStatus,
            val shouldNotifyComponents: Boolean
        ) : State()

        /**
         * Tracks the current animation: RenderPending after a request, RenderInProgress once the
         * view reports the start, and RenderCompleted after it finishes.
         */
        sealed class RenderState {
            object RenderPending : RenderState()

            sealed class RenderInProgress : RenderState() {
                /**
                 * Both subclasses expose the transition, so the StyleUpdated path can read the
                 * in-flight transition whichever subclass holds it.
                 */
                abstract val viewTransition: HypeTrainViewTransition

                data class Started(override val viewTransition: HypeTrainViewTransition): RenderInProgress()
                data class StyleUpdated(override val viewTransition: HypeTrainViewTransition): RenderInProgress()
            }

            object RenderCompleted : RenderState()
        }
    }
}
