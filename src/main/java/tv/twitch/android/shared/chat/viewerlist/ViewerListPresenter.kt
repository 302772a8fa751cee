/*
 * Runs a viewer list panel for a chat channel as a state machine that moves between Closed and
 * Open. show() pushes an Open event carrying group expanded states read from preferences, then
 * inflates the view. The processor turns that event into a tracking action and a fetch action, and
 * the fetch loads chatters and global badges asynchronously. Each result comes back as an event
 * that fills the Open state. Every state paired with the attached view is rendered and also drives
 * show or hide requests and back press handling, while view events close the panel, toggle a group
 * or retry after an error.
 */
package tv.twitch.android.shared.chat.viewerlist

import io.reactivex.Flowable

import javax.inject.Inject
import tv.twitch.android.core.activities.backpress.BackPressManager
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
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.chat.Chatters
import tv.twitch.android.shared.chat.pub.api.ChatInfoApi
import tv.twitch.android.shared.chat.pub.api.IChatBadgesApi
import tv.twitch.android.shared.chat.pub.model.BadgeKey

class ViewerListPresenter @Inject constructor(
    private val chatInfoApi: ChatInfoApi,
    private val chatBadgesApi: IChatBadgesApi,
    private val tracker: ViewerListTracker,
    private val accountManager: TwitchAccountManager,
    private val viewDelegateFactory: ViewerListViewDelegateFactory,
    private val viewerListGroupStatePreferencesFile: ViewerListGroupStatePreferencesFile,
    private val backPressManager: BackPressManager,
) : RxPresenter<ViewerListPresenter.State, ViewerListViewDelegate>() {
    sealed class State : PresenterState, ViewDelegateState {
        object Closed : State()
        /**
         * chatters and badges stay null until their fetches report back; hasError is set only by a
         * failed chatters fetch, since a failed badges fetch still fills badges with an empty map.
         */
        data class Open(
            val channelName: String,
            val chatters: Chatters? = null,
            val badges: Map<BadgeKey, String>? = null,
            val sectionExpandedStates: Map<ViewerListUserGroup, Boolean> = mapOf(),
            val hasError: Boolean = false,
        ) :
            State() {
            /**
             * The groups to show with their viewers, once both the chatters and the badges are
             * loaded; null before.
             */
            fun getViewerGroups(
                expandedStates: Map<ViewerListUserGroup, Boolean>
            ): Map<ViewerListUserGroupDisplayModel, List<String>>? {
                val chatters = chatters ?: return null
                val badges = badges ?: return null
                return ViewerListUserGroupDisplayModel.getGroupsWithChatters(badges, chatters, expandedStates)
            }
        }
    }

    sealed class UpdateEvent : StateUpdateEvent {
        object SetClosed : UpdateEvent()
        data class SetOpen(
            val channelName: String,
            val expandedStates: Map<ViewerListUserGroup, Boolean>,
        ) : UpdateEvent()
        data class ToggleExpandedState(val section: ViewerListUserGroup) : UpdateEvent()
        data class SetChattersLoaded(
            val chatters: Chatters,
        ) : UpdateEvent()

        data class SetBadgesLoaded(
            val badges: Map<BadgeKey, String>,
        ) : UpdateEvent()

        data class SetError(val hasError: Boolean) : UpdateEvent()
    }

    sealed class Action : PresenterAction {
        data class FetchData(val channelName: String) : Action()
        object TrackViewerListOpen : Action()
    }

    /**
     * SetOpen always builds a fresh Open state, dropping any chatters, badges or error from an
     * earlier session, and queues the open tracking before FetchData. Every other event is ignored
     * by its helper while the state is Closed.
     */
    internal val stateMachine = StateMachine<State, UpdateEvent, PresenterAction>(
        initialState = State.Closed,
        actionHandler = { action ->
            when (action) {
                is Action.FetchData -> fetchData(action.channelName)
                is Action.TrackViewerListOpen -> tracker.trackViewersButtonClicked()
            }
        },
        processor = { currentState, event ->
            when (event) {
                is UpdateEvent.SetOpen -> (State.Open(
                    channelName = event.channelName,
                    sectionExpandedStates = event.expandedStates,
                ) + listOf(Action.TrackViewerListOpen, Action.FetchData(event.channelName)))

                is UpdateEvent.SetClosed -> State.Closed.noAction()
                is UpdateEvent.ToggleExpandedState -> getStateActionWithToggledSection(
                    currentState,
                    event
                )

                is UpdateEvent.SetChattersLoaded -> getStateActionWithNewChatters(
                    currentState,
                    event
                )

                is UpdateEvent.SetBadgesLoaded -> getStateActionWithNewBadges(
                    currentState,
                    event
                )

                is UpdateEvent.SetError -> getStateActionWithError(currentState, event)
            }
        })

    /**
     * SetError(true) only marks the error. SetError(false), pushed on reload, clears the flag and
     * queues FetchData again for the same channel, so both chatters and badges are refetched.
     */
    private fun getStateActionWithError(
        state: State,
        e: UpdateEvent.SetError,
    ): StateAndAction<State, PresenterAction> = when (state) {
        is State.Open -> if (e.hasError) {
            state.copy(hasError = e.hasError).noAction()
        } else {
            (state.copy(hasError = e.hasError) + Action.FetchData(state.channelName))
        }
        is State.Closed -> state.noAction()
    }

    private fun getStateActionWithToggledSection(
        state: State,
        toggle: UpdateEvent.ToggleExpandedState,
    ): StateAndAction<State, PresenterAction> {
        return when (state) {
            is State.Open -> {
                val newMap = state.sectionExpandedStates.toMutableMap()
                // A group without a stored state counts as expanded
                val newValue = !(newMap[toggle.section] ?: true)
                newMap[toggle.section] = newValue
                // The new value is written to preferences inside the processor, so the next show()
                // reads it back through getViewerGroupExpandedStates.
                viewerListGroupStatePreferencesFile.setGroupExpanded(toggle.section, newValue)
                state.copy(sectionExpandedStates = newMap)
            }
            is State.Closed -> state
        }.noAction()
    }

    /**
     * A chatters result that arrives while Closed is dropped, and the state is returned unchanged.
     */
    private fun getStateActionWithNewChatters(
        state: State,
        loaded: UpdateEvent.SetChattersLoaded,
    ): StateAndAction<State, PresenterAction> =
        when (state) {
            is State.Open -> state.copy(chatters = loaded.chatters)
            is State.Closed -> state
        }.noAction()

    /**
     * Same as the chatters case: badges are stored only on an Open state.
     */
    private fun getStateActionWithNewBadges(
        state: State,
        loaded: UpdateEvent.SetBadgesLoaded,
    ): StateAndAction<State, PresenterAction> =
        when (state) {
            is State.Open -> state.copy(badges = loaded.badges)
            is State.Closed -> state
        }.noAction()

    init {
        registerViewFactory(viewDelegateFactory)
        registerStateMachine(stateMachine)
        // Each emission pairs the current view with the latest state. Closed asks the view to
        // hide, detaches the factory's view and stops intercepting back presses. Open asks the
        // view to show, passing the delegate itself, and routes back presses to SetClosed.
        directSubscribe(viewAndStateObserver()) { (delegate, state) ->
            when (state) {
                is State.Closed -> {
                    delegate.pushEvent(ViewerListViewDelegate.Event.HideViewerListRequested)
                    viewDelegateFactory.detach()
                    backPressManager.disableBackPressFor(this)
                }

                is State.Open -> {
                    delegate.pushEvent(ViewerListViewDelegate.Event.ShowViewerListRequested(delegate))
                    backPressManager.enableBackPressFor(this) {
                        stateMachine.pushEvent(UpdateEvent.SetClosed)
                    }
                }
            }
            // Rendering happens after the show or hide request has been pushed, for both states.
            delegate.render(state)
        }
    }

    override fun attach(viewDelegate: ViewerListViewDelegate) {
        super.attach(viewDelegate)
        // This subscription is tied to DisposeOn.VIEW_DETACHED, so each attached view gets its own
        // subscription that ends when it detaches.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is ViewerListViewDelegate.Event.DismissClicked -> stateMachine.pushEvent(
                    (UpdateEvent.SetClosed)
                )

                is ViewerListViewDelegate.Event.OnUserGroupClicked -> stateMachine.pushEvent(
                    (UpdateEvent.ToggleExpandedState(
                        event.userGroup
                    ))
                )

                is ViewerListViewDelegate.Event.ReloadClicked -> stateMachine.pushEvent(UpdateEvent.SetError(false)
                )

                is ViewerListViewDelegate.Event.OnUserRowClicked -> stateMachine.pushEvent(
                    (UpdateEvent.SetClosed)
                )

                // The show and hide requests are pushed on the view by this presenter itself, so
                // they need no handling here; the host receives them through viewEventObserver.
                ViewerListViewDelegate.Event.HideViewerListRequested -> {}
                is ViewerListViewDelegate.Event.ShowViewerListRequested -> {}
            }
        }
    }

    fun show(channelName: String) {
        // The Open state is set before the view is inflated, and the expanded states come from
        // preferences at this moment.
        stateMachine.pushEvent(UpdateEvent.SetOpen(channelName, getViewerGroupExpandedStates()))
        viewDelegateFactory.inflate()
    }

    /**
     * The two fetches run independently and each reports through its own event, so the groups
     * appear only once both have arrived.
     */
    private fun fetchData(channelName: String) {
        fetchChatters(channelName)
        fetchBadges()
    }

    /**
     * Load tracking starts on subscribe and ends on success, error or disposal alike. A failure
     * sets the error state instead of storing chatters.
     */
    private fun fetchChatters(channelName: String) =
        chatInfoApi.getChatters(channelName)
            .doOnSubscribe { tracker.startViewerListLoad() }
            .doFinally { tracker.endViewerListLoad() }
            .asyncSubscribe(
                { chatters -> stateMachine.pushEvent(UpdateEvent.SetChattersLoaded(chatters)) },
                onError = { stateMachine.pushEvent(UpdateEvent.SetError(true)) })

    /**
     * A badges failure stores an empty map rather than an error, so getViewerGroups can still
     * build groups from the chatters alone.
     */
    private fun fetchBadges() =
        chatBadgesApi.getGlobalBadges().asyncSubscribe(
            { badges -> stateMachine.pushEvent(UpdateEvent.SetBadgesLoaded(badges)) },
            { stateMachine.pushEvent(UpdateEvent.SetBadgesLoaded(mapOf())) },
        )

    /**
     * The attached view's events, including the show and hide requests this presenter pushes on
     * it, so that the host can place the list and react to a tapped user.
     */
    fun viewEventObserver(): Flowable<ViewerListViewDelegate.Event> =
        viewObserver().switchMap { view -> view.get()?.eventObserver() ?: Flowable.empty() }

    /**
     * Holds one entry for every ViewerListUserGroup value, so the toggle's expanded default
     * applies only if this map lacks a group.
     */
    private fun getViewerGroupExpandedStates(): Map<ViewerListUserGroup, Boolean> =
        (ViewerListUserGroup.values().associateWith {
            viewerListGroupStatePreferencesFile.isGroupExpanded(
                it,
            )
        })
}
