/*
 * Drives a profile icon view through a state machine. Calling setup pushes OnSetup, which moves to
 * Initialized and triggers a fetch. fetchData resolves a login, either the signed-in account's or
 * a given one, then reports an anonymous user or loads that user's logo through the user API,
 * pushing a success or error event back into the machine. Each later activation refetches once
 * setup has happened. Supplying a screen name separately starts availability tracking, which reads
 * the Error and IconLoadedWithUser states as unavailable and available.
 */
package tv.twitch.android.shared.user.impl

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackable
import tv.twitch.android.shared.analytics.availability.AvailabilityTrackerFactory
import tv.twitch.android.shared.analytics.availability.AvailableState
import tv.twitch.android.shared.analytics.availability.UnavailableState
import tv.twitch.android.shared.analytics.availability.registerAvailabilityTrackerWDisposable
import tv.twitch.android.shared.user.pub.ICoreUserApi

class UserProfileIconPresenter @Inject constructor(
    private val coreUserApi: ICoreUserApi,
    private val twitchAccountManager: TwitchAccountManager,
    private val availabilityTrackerFactory: AvailabilityTrackerFactory
) : RxPresenter<UserProfileIconPresenter.State, UserProfileViewDelegate>() {

    /**
     * Every state reports the same ProfileIconHome availability component, whatever its subtype.
     */
    sealed class State : PresenterState, ViewDelegateState, AvailabilityTrackable {
        override val component: AvailabilityComponent
            get() = AvailabilityComponent.ProfileIconHome

        object None : State()
        /**
         * Error keeps setupInfo so a later OnActive can retry the fetch for the same target;
         * reason is the throwable's message and may be null.
         */
        data class Error(override val reason: String?, override val setupInfo: SetupInfo) :
            State(), SetupState, UnavailableState
        data class Initialized(override val setupInfo: SetupInfo) : State(), SetupState
        data class IconLoadedWithUser(
            val userInfo: UserInfo,
            override val setupInfo: SetupInfo
        ) : State(), SetupState, AvailableState
    }

    sealed class UserInfo {
        object AnonymousUser : UserInfo()
        data class User(val userLogoUrl: String) : UserInfo()
    }

    sealed class Action : PresenterAction {
        data class FetchData(val setupInfo: SetupInfo) : Action()
        /**
         * Availability setup is independent of SetupInfo, so it can arrive in any state without
         * changing it.
         */
        data class InitializeAvailability(val screenName: String) : Action()
    }

    sealed class Event : StateUpdateEvent {
        data class OnSetup(val setupInfo: SetupInfo) : Event()
        data class UserInfoUpdate(val userInfo: UserInfo, val setupInfo: SetupInfo) : Event()
        data class UserInfoFetchError(val throwable: Throwable, val setupInfo: SetupInfo) : Event()
        data class OnAvailabilityScreenNameProvided(val screenName: String) : Event()
        object OnActive : Event()

        sealed class View : Event(), ViewDelegateEvent {
            object Click : View()
            object LongClick : View()
        }
    }

    sealed class SetupInfo {
        object SetupForCurrentUser : SetupInfo()
        data class SetupForUser(val login: String) : SetupInfo()
    }

    /**
     * Held in a property that disposes the tracker subscription at DESTROY.
     */
    private var availabilityDisposable: Disposable? by AutoDisposeProperty(DisposeOn.DESTROY)

    /**
     * The processor maps each event to a new state plus an optional action, and the action handler
     * then runs that action's side effect.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.None,
        actionHandler = { action ->
            when (action) {
                is Action.FetchData -> this.fetchData(action.setupInfo)
                is Action.InitializeAvailability -> initializeAvailability(action.screenName)
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.OnSetup -> State.Initialized(event.setupInfo) + Action.FetchData(event.setupInfo)
                is Event.UserInfoUpdate -> State.IconLoadedWithUser(event.userInfo, event.setupInfo).noAction()
                // Clicks leave state untouched; callers observe them through clickEvents instead.
                Event.View.Click -> state.noAction()
                Event.View.LongClick -> state.noAction()
                // Refetch the user once active again if setup has already happened
                Event.OnActive -> if (state is SetupState) {
                    // Initialized, Error and IconLoadedWithUser all implement SetupState, so
                    // activation after a failed fetch retries it. The current state stays in place
                    // until the new result arrives.
                    state + Action.FetchData(state.setupInfo)
                } else {
                    // None is the only state here that is not a SetupState, so activating before
                    // setup does nothing.
                    state.noAction()
                }
                is Event.UserInfoFetchError -> State.Error(event.throwable.message, event.setupInfo).noAction()
                is Event.OnAvailabilityScreenNameProvided -> state + Action.InitializeAvailability(event.screenName)
            }
        }
    )

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        // View clicks are also pushed into the machine, where they are no-ops.
        directSubscribe(viewEventObserver()) { stateMachine.pushEvent(it) }
        // The filter passes only true values, so becoming inactive never pushes an event.
        directSubscribe(onActiveObserver().filter { it }) { stateMachine.pushEvent(Event.OnActive) }
    }

    /**
     * Exposes the raw view event stream directly, separate from the state machine.
     */
    fun clickEvents(): Flowable<Event.View> = viewEventObserver()

    fun setup(setupInfo: SetupInfo) {
        stateMachine.pushEvent(Event.OnSetup(setupInfo))
    }

    fun setupAvailability(screenName: String) {
        stateMachine.pushEvent(Event.OnAvailabilityScreenNameProvided(screenName))
    }

    /**
     * Its result is delivered only as an event pushed back into the state machine, either
     * synchronously for an anonymous user or later from the async callbacks.
     */
    private fun fetchData(info: SetupInfo) {
        val username = when (info) {
            SetupInfo.SetupForCurrentUser -> twitchAccountManager.getUsername()
            is SetupInfo.SetupForUser -> info.login
        }
        // Only the current-user path may write the fetched logo back to the account manager.
        val isCurrentUser = when (info) {
            is SetupInfo.SetupForUser -> false
            SetupInfo.SetupForCurrentUser -> true
        }

        // A null or blank name, such as no signed-in username, yields AnonymousUser without any
        // network call.
        if (username.isNullOrBlank()) {
            stateMachine.pushEvent(Event.UserInfoUpdate(UserInfo.AnonymousUser, info))
        } else {
            asyncSubscribe(coreUserApi.getUser(username),
                onSuccess = {
                    val logoURL = it.logoURL
                    if (isCurrentUser) twitchAccountManager.setLogo(logoURL)
                    stateMachine.pushEvent(Event.UserInfoUpdate(UserInfo.User(logoURL), info))
                },
                onError = { stateMachine.pushEvent(Event.UserInfoFetchError(it, info)) })
        }
    }

    private fun initializeAvailability(screenName: String) {
        // The tracker is created per screen name and registered against this presenter's state
        // changes.
        availabilityDisposable = registerAvailabilityTrackerWDisposable(availabilityTrackerFactory.create(screenName))
    }

    /**
     * Lets the OnActive branch read setupInfo from any post-setup state without matching each
     * subtype.
     */
    interface SetupState {
        val setupInfo: SetupInfo
    }
}
