/*
 * Keeps the Following screen's header in step with a headliner ad: it shows a custom header while
 * the ad is visible and restores the default header otherwise. Ad visibility, the presenter's
 * active state, app bar collapse and expand, and ad clicks each become events pushed into one
 * state machine. The machine's processor picks the next State and actions, and its action handler
 * changes the toolbar, the header container and the app bar offset listener. The observers are
 * wired in init only when the top-of-Following experiment is on; otherwise the header stays in its
 * default state.
 */
package tv.twitch.android.feature.followed.header

import com.google.android.material.appbar.AppBarLayout
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.math.abs
import tv.twitch.android.core.activities.HasCustomizableHeader
import tv.twitch.android.core.fragments.HasCollapsibleActionBar
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.headliner.ads.HeadlinerAdPresenter
import tv.twitch.android.shared.headliner.ads.HeadlinerAdsExperiment
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.flow

/**
 * The listener created in attach reads the view delegate, so attach must run before the presenter
 * becomes active for custom-header and listener actions to take effect.
 */
class FollowingHeaderPresenter @Inject constructor(
    private val viewDelegateFactory: FollowingHeaderViewDelegateFactory,
    private val hasCustomizableHeader: HasCustomizableHeader,
    private val hasCollapsibleActionBar: HasCollapsibleActionBar,
    private val headlinerAdPresenter: HeadlinerAdPresenter,
    private val headlinerAdsExperiment: HeadlinerAdsExperiment
) : RxPresenter<FollowingHeaderPresenter.State, FollowingHeaderViewDelegate>() {

    /**
     * Custom means the headliner ad occupies the header and Default means it does not; both carry
     * the last known app bar expansion so it survives switching between them.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val isAppBarExtended: Boolean

        /**
         * @param isAppBarExtended this represents the state of the collapsible action bar.
         * @param shouldResetHeader designates whether the header should be reset to default value when the
         * presenter is no longer active. This value is set to false when the ad is clicked.
         */
        data class Custom(override val isAppBarExtended: Boolean,
                          val shouldResetHeader: Boolean = true) : State()

        data class Default(override val isAppBarExtended: Boolean) : State()
    }

    sealed class Event : StateUpdateEvent {
        data class HeadlinerAdUpdate(val isVisible: Boolean) : Event()
        data class OnActiveChanged(val isActive: Boolean) : Event()
        data class AdVisibilityChanged(val isVisible: Boolean) : Event()
        object AdClicked: Event()
    }

    /**
     * Actions are the only path by which the state machine touches the views or the app bar.
     */
    sealed class Action : PresenterAction {
        data class SetCustomHeader(val isAppBarExtended: Boolean) : Action()
        object AddOnOffSetListener : Action()
        object RemoveOnOffSetListener : Action()
        data class ResetHeader(val shouldResetHeader: Boolean = true) : Action()
        data class TrackHeadlinerAdVisibility(val isVisible: Boolean) : Action()
    }

    private fun observeOnActive() {
        directSubscribe(onActiveObserver()) { isActive ->
            stateMachine.pushEvent(Event.OnActiveChanged(isActive))
        }
    }

    private fun observeHeadlinerAdUpdates() {
        directSubscribe(headlinerAdPresenter.observeHeadlinerAdVisibility()) {  isVisible ->
            stateMachine.pushEvent(Event.HeadlinerAdUpdate(isVisible))
        }
    }

    /**
     * The offset listener is created here, not at construction, so before the first attach the add
     * and remove actions find a null listener and do nothing.
     */
    override fun attach(viewDelegate: FollowingHeaderViewDelegate) {
        super.attach(viewDelegate)
        followingHeaderViewDelegate = viewDelegate
        onOffsetChangedListener = createOnOffsetChangedListener()
        headlinerAdPresenter.setViewDelegateContainer(viewDelegate.headlinerAdContainer)
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    /**
     * Starts as Default with the app bar expanded. The processor returns the next state plus any
     * actions, and the actionHandler performs them. ResetHeader carrying false is swallowed so
     * that a clicked ad keeps its header.
     */
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine(
        State.Default(true),
        actionHandler = { action ->
            when (action) {
                is Action.SetCustomHeader -> handleSetCustomHeader(action.isAppBarExtended)
                is Action.ResetHeader -> if (action.shouldResetHeader) handleResetHeader() else {}
                is Action.AddOnOffSetListener -> addOnOffsetListener()
                is Action.RemoveOnOffSetListener -> removeOnOffsetListener()
                is Action.TrackHeadlinerAdVisibility  -> headlinerAdPresenter.trackScrollVisibility(action.isVisible)
            }
        },
        processor = { state: State, event: Event ->
            when (event) {
                is Event.HeadlinerAdUpdate -> handleHeadlinerUpdate(state, event.isVisible)
                is Event.OnActiveChanged -> handleOnActiveChanged(state, event.isActive)
                is Event.AdVisibilityChanged -> when (state) {
                    is State.Custom -> state.copy(isAppBarExtended = event.isVisible) + Action.TrackHeadlinerAdVisibility(event.isVisible)
                    is State.Default -> state.copy(isAppBarExtended = event.isVisible).noAction()
                }
                is Event.AdClicked -> when (state) {
                    is State.Custom -> state.copy(shouldResetHeader = false).noAction()
                    is State.Default -> state.noAction()
                }
            }
        }
    )

    /**
     * Does nothing beyond making the toolbar opaque until a view delegate is attached. It then
     * puts the delegate's content view in the custom header container and restores the recorded
     * expansion, collapsing without the flag passed as false.
     */
    private fun handleSetCustomHeader(isAppBarExtended: Boolean) {
        hasCollapsibleActionBar.setToolbarOpaque()
        followingHeaderViewDelegate?.let {
            hasCustomizableHeader.addToCustomHeaderContainer(it.contentView, true)
            if (!isAppBarExtended) {
                hasCollapsibleActionBar.collapseActionBar(false)
            } else {
                hasCollapsibleActionBar.expandActionBar()
            }
        }
    }

    /**
     * Undoes handleSetCustomHeader by clearing the toolbar colour and the custom header container.
     */
    private fun handleResetHeader() {
        hasCollapsibleActionBar.unsetToolbarColor()
        hasCustomizableHeader.resetCustomHeaderContainer()
    }

    /**
     * Becoming active re-applies a Custom header with its saved expansion and starts listening to
     * app bar offsets. Becoming inactive stops listening and, for Custom, may reset the header.
     */
    private fun handleOnActiveChanged(
        state: State,
        isActive: Boolean
    ): StateAndAction<State, Action> = if (isActive) {
        when (state) {
            is State.Custom -> state + Action.SetCustomHeader(state.isAppBarExtended) + Action.AddOnOffSetListener
            is State.Default -> state + Action.AddOnOffSetListener
        }
    } else {
        when (state) {
            is State.Custom -> {
                // The reset uses the flag from before this step, while the new state sets it back
                // to true. After a click (false) this deactivation leaves the header alone, and
                // the next deactivation resets it again.
                state.copy(shouldResetHeader = true) +
                    Action.ResetHeader(state.shouldResetHeader) +
                    Action.RemoveOnOffSetListener
            }
            is State.Default -> state + Action.RemoveOnOffSetListener
        }
    }

    /**
     * Visibility replaces the state type while keeping isAppBarExtended. Header actions are
     * emitted only while the presenter is active; when inactive, the state is recorded and applied
     * later by handleOnActiveChanged.
     */
    private fun handleHeadlinerUpdate(
        state: State,
        isVisible: Boolean
    ): StateAndAction<State, Action> =
        if (isActive) {
            if (isVisible) {
                // A newly shown ad always forces the app bar expanded, even though the stored
                // expansion is kept in the state.
                State.Custom(state.isAppBarExtended) + Action.SetCustomHeader(true)
            } else {
                State.Default(state.isAppBarExtended) + Action.ResetHeader()
            }
        } else {
            if (isVisible) {
                State.Custom(state.isAppBarExtended).noAction()
            } else {
                State.Default(state.isAppBarExtended).noAction()
            }
        }

    /**
     * Adds the listener only when both the app bar layout and the listener exist, so it is a no-op
     * before attach.
     */
    private fun addOnOffsetListener() {
        NullableUtils.ifNotNull(
            hasCollapsibleActionBar.appBarLayout,
            onOffsetChangedListener
        ) { appBarLayout, onOffsetChangedListener ->
            appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
        }
    }

    private fun removeOnOffsetListener() {
        NullableUtils.ifNotNull(
            hasCollapsibleActionBar.appBarLayout,
            onOffsetChangedListener
        ) { appBarLayout, onOffsetChangedListener ->
            appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener)
        }
    }

    /**
     * Reports only the two ends of the scroll range. An offset of 0 means fully expanded. With
     * totalScrollRange 200, an offset of -200 means fully collapsed. Offsets in between, such as
     * -80, emit nothing, so the last end state stands.
     */
    private fun createOnOffsetChangedListener(): AppBarLayout.OnOffsetChangedListener {
        return AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            when {
                verticalOffset == 0 -> {
                    isAppBarExpandedPublishSubject.onNext(true)
                }
                abs(verticalOffset) == appBarLayout.totalScrollRange -> {
                    isAppBarExpandedPublishSubject.onNext(false)
                }
            }
        }
    }

    // Fires an event when the app bar is collapsed/expanded.
    private fun observeAppBarState() {
        // distinctUntilChanged drops repeated values, because the listener fires on every offset
        // change while the bar rests at an end.
        directSubscribe(isAppBarExpandedPublishSubject.flow().distinctUntilChanged()) { isVisible ->
            stateMachine.pushEvent(Event.AdVisibilityChanged(isVisible))
        }
    }

    /**
     * A click only clears shouldResetHeader on a Custom state; it is ignored in Default.
     */
    private fun observeAdClick() {
        directSubscribe(headlinerAdPresenter.observeHeadlinerAdClick()) {
            stateMachine.pushEvent(Event.AdClicked)
        }
    }

    /**
     * Set in attach and read when the custom header is applied; null until then.
     */
    private var followingHeaderViewDelegate: FollowingHeaderViewDelegate? = null
    private var onOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * Bridges the AppBarLayout callback into the Rx stream read by observeAppBarState.
     */
    private val isAppBarExpandedPublishSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        registerViewFactory(viewDelegateFactory)
        registerStateMachine(stateMachine)
        // With the experiment off, no events are ever pushed, so the state machine stays at its
        // initial Default state and the ad presenter gets no lifecycle events from here.
        if (headlinerAdsExperiment.isExperimentOnForTopOfFollowing()) {
            registerSubPresenterForLifecycleEvents(headlinerAdPresenter)
            observeOnActive()
            observeHeadlinerAdUpdates()
            observeAppBarState()
            observeAdClick()
        }
    }
}
