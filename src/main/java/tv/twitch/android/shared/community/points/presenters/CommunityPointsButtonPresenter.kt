/*
 * Drives the community points button by folding the provider's button state, keyboard, rewards
 * drawer, chat tray, orientation and watch-streak milestone state into one State through a state
 * machine. Each state is mapped to a ViewState and rendered on the attached view. The reducer
 * returns side effects as Actions: a failed claim shows a toast and notifies the provider, and a
 * click marks the "new" indicator as seen. View events are forwarded to outside listeners, the
 * state machine or the provider. Separate state subscriptions report claim impressions and
 * availability changes, and animations stop when the presenter is no longer active and attached.
 */
package tv.twitch.android.shared.community.points.presenters

import android.content.Context
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.InputMethodManagerWrapper
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.communitypoints.ActiveClaimModel
import tv.twitch.android.models.communitypoints.ClaimCommunityPointsStatus
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.shared.community.points.core.CommunityPointsTracker
import tv.twitch.android.shared.community.points.models.CommunityPointsButtonState
import tv.twitch.android.shared.community.points.models.claimId
import tv.twitch.android.shared.community.points.models.getAvailability
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsButtonViewDelegate
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsButtonViewDelegate.ButtonViewEvent
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsButtonViewDelegate.ViewState
import tv.twitch.android.shared.messageinput.pub.tray.ChatTrayState
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksPreferences
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.Optional
import tv.twitch.android.util.ToastUtil

class CommunityPointsButtonPresenter @Inject constructor(
    private val context: Context,
    private val communityPointsButtonStateProvider: CommunityPointsButtonStateProvider,
    private val inputMethodManager: InputMethodManagerWrapper,
    private val chatTrayStateProvider: DataProvider<ChatTrayState>,
    private val experience: Experience,
    private val communityPointsTracker: CommunityPointsTracker,
    internal val availabilityTracker: AvailabilityTracker,
    private val toastUtil: ToastUtil,
    private val watchStreaksDataProvider: DataProvider<WatchStreakMilestoneState>,
    private val watchStreaksPreferences: WatchStreaksPreferences,
) : RxPresenter<CommunityPointsButtonPresenter.State, CommunityPointsButtonViewDelegate>() {

    /**
     * Side effects returned by processStateUpdate and run by handleAction, so the reducer itself
     * stays free of toasts and preference writes.
     */
    sealed class Action : PresenterAction {
        object ShowErrorToast : Action()

        /**
         * Carries the milestone state from the moment of the click, so handleAction can decide
         * whether the indicator was showing without reading State again.
         */
        data class TryHideNewItemIndicator(
            val watchStreakMilestoneState: WatchStreakMilestoneState?
        ) : Action()
    }

    /**
     * Inputs to the state machine; processStateUpdate reduces each of them into a new State.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class KeyboardVisibilityChanged(val isOpen: Boolean) : UpdateEvent()
        data class RewardsDrawerVisibilityChanged(val isOpen: Boolean) : UpdateEvent()
        data class ChatTrayVisibilityChanged(val isOpen: Boolean) : UpdateEvent()
        data class ButtonStateChanged(val state: CommunityPointsButtonState) : UpdateEvent()
        data class ConfigurationChanged(val isLandscape: Boolean) : UpdateEvent()
        data class WatchStreakMilestoneStateUpdated(
            val milestoneState: WatchStreakMilestoneState
        ) : UpdateEvent()

        /**
         * Changes no field of State; its only effect is to produce a TryHideNewItemIndicator
         * action.
         */
        object CommunityPointsButtonClicked : UpdateEvent()
    }

    /**
     * watchStreakMilestoneState stays null until the watch streaks provider first emits, and null
     * never shows the new indicator.
     */
    data class State(
        val buttonState: CommunityPointsButtonState,
        val isLandscape: Boolean,
        val isRewardsDrawerOpen: Boolean,
        val isChatTrayOpen: Boolean,
        val isKeyboardOpen: Boolean,
        val watchStreakMilestoneState: WatchStreakMilestoneState?
    ) : PresenterState

    /**
     * Published through eventObserver for listeners outside this presenter; it is separate from
     * the state machine's UpdateEvents.
     */
    sealed class PresenterEvent {
        object ButtonClicked : PresenterEvent()
    }

    private val presenterEventDispatcher = EventDispatcher<PresenterEvent>()
    val eventObserver: Flowable<PresenterEvent> = presenterEventDispatcher.eventObserver()

    /**
     * Starts hidden with every open flag false. Orientation is read once here and later refreshed
     * only by configuration changes.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            buttonState = CommunityPointsButtonState.Hidden,
            isLandscape = experience.isLandscapeMode(context),
            isRewardsDrawerOpen = false,
            isChatTrayOpen = false,
            isKeyboardOpen = false,
            watchStreakMilestoneState = null
        ),
        actionHandler = ::handleAction,
        processor = ::processStateUpdate
    )

    init {
        registerStateMachine(stateMachine)

        // Pairs each view with its derived ViewState. distinctUntilChanged skips a render when the
        // pair is unchanged, for example when the drawer opens while the keyboard is open, because
        // shouldHideBalance stays true and the ViewState is equal.
        viewAndStateObserver()
            .map { (view, state) -> view to createViewState(state) }
            .distinctUntilChanged()
            .directSubscribe { (view, state) -> view.render(state) }

        // These subscriptions are set up once at construction, unlike the ones in onActive, which
        // are renewed on each activation.
        trackAvailability()
        trackClaimImpression()
        observeConfigurationChanges()
        observeWatchStreakMilestoneState()

        stopAnimationsOnInactive()
    }

    override fun onActive() {
        super.onActive()
        // Subscribed with DisposeOn.INACTIVE, so it is re-subscribed on every activation and stops
        // while inactive; State keeps the last button state meanwhile.
        communityPointsButtonStateProvider.observeButtonState()
            .directSubscribe(DisposeOn.INACTIVE) { state ->
                stateMachine.pushEvent(UpdateEvent.ButtonStateChanged(state))
            }
        chatTrayStateProvider.dataObserver()
            .asyncSubscribe(DisposeOn.INACTIVE) {
                // Any tray state other than Hidden counts as open, and createViewState then hides
                // the button entirely.
                stateMachine.pushEvent(UpdateEvent.ChatTrayVisibilityChanged(it !is ChatTrayState.Hidden))
            }
    }

    /**
     * Pure reducer that returns the next State together with an optional Action; it performs no
     * side effects itself.
     */
    internal fun processStateUpdate(
        state: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.ButtonStateChanged -> {
                // Only an Enabled state carries a claim status to check. A status other than
                // SUCCESS yields ShowErrorToast, while SUCCESS yields null and therefore no
                // action.
                state.copy(buttonState = event.state).plus(
                    NullableUtils.ifNotNull(
                        (event.state as? CommunityPointsButtonState.Enabled)?.claimStatus,
                        ClaimCommunityPointsStatus.SUCCESS
                    ) { claimStatus, success ->
                            if (claimStatus != success) {
                                Action.ShowErrorToast
                            } else {
                                null
                            }
                        }
                )
            }
            is UpdateEvent.WatchStreakMilestoneStateUpdated -> {
                state.copy(watchStreakMilestoneState = event.milestoneState).noAction()
            }
            is UpdateEvent.KeyboardVisibilityChanged -> {
                state.copy(isKeyboardOpen = event.isOpen).noAction()
            }
            is UpdateEvent.RewardsDrawerVisibilityChanged -> {
                state.copy(isRewardsDrawerOpen = event.isOpen).noAction()
            }
            is UpdateEvent.ChatTrayVisibilityChanged -> {
                state.copy(isChatTrayOpen = event.isOpen).noAction()
            }
            is UpdateEvent.ConfigurationChanged -> {
                state.copy(isLandscape = event.isLandscape).noAction()
            }
            is UpdateEvent.CommunityPointsButtonClicked -> {
                // Passes the milestone state as it was when the click arrived; the state itself is
                // returned unchanged.
                state.plus(Action.TryHideNewItemIndicator(state.watchStreakMilestoneState))
            }
        }
    }

    internal fun handleAction(action: Action) {
        when (action) {
            is Action.ShowErrorToast -> {
                toastUtil.showLongToast(R.string.claim_error_message)
                // Runs after the toast, so the provider learns that this claim error has already
                // been shown.
                communityPointsButtonStateProvider.onClaimErrorHandled()
            }
            is Action.TryHideNewItemIndicator -> {
                // Writes the preference only when the indicator would currently show, meaning the
                // milestone is Enabled and the indicator has not been seen. After that,
                // shouldShowNewItemIndicator returns false for every state.
                if (shouldShowNewItemIndicator(action.watchStreakMilestoneState)) {
                    watchStreaksPreferences.userHasSeenCommunityPointsIconNewIndicator = true
                }
            }
        }
    }

    override fun attach(viewDelegate: CommunityPointsButtonViewDelegate) {
        super.attach(viewDelegate)
        // Subscribed until the view detaches, so a new subscription is made for each attached view
        // delegate.
        viewDelegate.eventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                when (it) {
                    is ButtonViewEvent.ClickEvent -> {
                        // Outside listeners are notified before the state machine receives the
                        // click.
                        presenterEventDispatcher.pushEvent(PresenterEvent.ButtonClicked)
                        stateMachine.pushEvent(UpdateEvent.CommunityPointsButtonClicked)
                    }
                    is ButtonViewEvent.ClaimClicked -> {
                        // The claim model comes from the view event and is handed to the provider
                        // together with this view's content view.
                        handleClaim(it.claimModel, viewDelegate)
                    }
                    is ButtonViewEvent.PointsAnimationEnd -> {
                        removePointGain()
                    }
                    is ButtonViewEvent.MultiplierAnimationEnd -> {
                        removeMultiplierEarned()
                    }
                }
            }
    }

    fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        stateMachine.pushEvent(UpdateEvent.KeyboardVisibilityChanged(isOpen))
    }

    fun onCommunityPointsRewardsDrawerToggled(isOpen: Boolean) {
        stateMachine.pushEvent(UpdateEvent.RewardsDrawerVisibilityChanged(isOpen))
    }

    private fun handleClaim(
        claimModel: ActiveClaimModel,
        viewDelegate: CommunityPointsButtonViewDelegate
    ) {
        // The keyboard is hidden before the claim is passed to the provider.
        inputMethodManager.hideKeyboardImmediate(viewDelegate.contentView)
        communityPointsButtonStateProvider.handleClaim(claimModel)
    }

    private fun removePointGain() {
        communityPointsButtonStateProvider.onPointGainAnimationEnd()
    }

    private fun removeMultiplierEarned() {
        communityPointsButtonStateProvider.onMultiplierUpdateAnimationEnd()
    }

    private fun observeConfigurationChanges() {
        configurationChangedObserver.directSubscribe {
            // Orientation is re-read from experience instead of being taken from the configuration
            // event.
            stateMachine.pushEvent(UpdateEvent.ConfigurationChanged(experience.isLandscapeMode(context)))
        }
    }

    /**
     * Balance hiding works as follows: the keyboard being open always hides it. In landscape with
     * the drawer closed it is hidden. In landscape with the drawer open, or in portrait with the
     * keyboard closed, it is shown.
     */
    private fun createViewState(state: State): ViewState {
        return ViewState(
            isVisible = !state.isChatTrayOpen,
            shouldHideBalance = state.isKeyboardOpen || (!state.isRewardsDrawerOpen && state.isLandscape),
            buttonState = state.buttonState,
            showNewIndicator = shouldShowNewItemIndicator(state.watchStreakMilestoneState)
        )
    }

    private fun trackClaimImpression() {
        // Keyed on claimId of the button state, so claimShown is sent only when that key changes.
        // It is sent only for Enabled states that hold a non-null claim.
        stateObserver()
            .distinctUntilChanged { state ->
                claimId(state.buttonState)
            }
            .directSubscribe { state ->
                (state.buttonState as? CommunityPointsButtonState.Enabled)?.claim?.let {
                    communityPointsTracker.claimShown(it)
                }
            }
    }

    private fun trackAvailability() {
        // Reports availability only when the value derived from the button state differs from the
        // previous one. ifPresent skips empty values.
        stateObserver()
            .map { Optional.of(getAvailability(it.buttonState)) }
            .distinctUntilChanged()
            .directSubscribe { availabilityOptional ->
                availabilityOptional.ifPresent {
                    availabilityTracker.trackAvailability(
                        AvailabilityComponent.CommunityPointsButton,
                        it
                    )
                }
            }
    }

    private fun shouldShowNewItemIndicator(watchStreakMilestoneState: WatchStreakMilestoneState?): Boolean {
        // Both conditions must hold: the milestone state is Enabled and the stored "seen" flag is
        // still false.
        return watchStreakMilestoneState is WatchStreakMilestoneState.Enabled &&
            !watchStreaksPreferences.userHasSeenCommunityPointsIconNewIndicator
    }

    private fun observeWatchStreakMilestoneState() {
        // Each emitted milestone state is pushed into the state machine, where it is stored
        // unchanged.
        watchStreaksDataProvider
            .dataObserver()
            .directSubscribe { watchStreakMilestoneState ->
                stateMachine.pushEvent(UpdateEvent.WatchStreakMilestoneStateUpdated(watchStreakMilestoneState))
            }
    }

    /**
     * Stops the animations of the current view whenever the presenter stops being active and attached.
     */
    private fun stopAnimationsOnInactive() {
        // withLatestFrom pairs each transition with the latest view value and drops transitions
        // that come before any view value has been emitted.
        onActiveAndAttachedObservable()
            .withLatestFrom(viewObserver()) { activeAndAttached, view -> activeAndAttached to view }
            .directSubscribe { (activeAndAttached, view) ->
                if (!activeAndAttached.isActiveAndAttached) {
                    view.ifPresent { it.stopAnimations() }
                }
            }
    }
}
