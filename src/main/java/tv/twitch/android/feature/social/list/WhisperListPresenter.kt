/*
 * Drives the whisper thread list screen. Thread updates from the chat thread manager and
 * start-whisper clicks from the view become events in a state machine, whose processor maps each
 * event to an action that either binds threads or opens user search. The state is a single object,
 * so the machine only sequences actions and holds no data. Attaching wires the list delegate and
 * registers a thread listener, which detaching removes. Threads are bound only once the manager
 * reports that its initial fetch has finished, and page views are gated by the same check.
 */
package tv.twitch.android.feature.social.list

import android.view.View
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.social.ChatThreadManager
import tv.twitch.android.feature.social.WhisperRouterImpl
import tv.twitch.android.feature.social.settings.WhisperSettingsPopupController
import tv.twitch.android.models.Social
import tv.twitch.android.provider.social.model.WhisperParticipantModel
import tv.twitch.android.provider.social.model.WhisperThreadModel
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.UserSearchRouter
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * Primary presenter for whispers screen.
 */
class WhisperListPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val chatThreadManager: ChatThreadManager,
    private val accountManager: TwitchAccountManager,
    private val whisperListTracker: WhisperListTracker,
    private val whisperListAdapterBinder: WhisperListAdapterBinder,
    private val profileRouter: ProfileRouter,
    private val whisperRouter: WhisperRouterImpl,
    private val whisperSettingsPopupController: WhisperSettingsPopupController,
    private val userSearchRouter: UserSearchRouter
) : RxPresenter<WhisperListPresenter.State, WhisperListViewDelegate>() {

    /**
     * Kept so that config changes, scrollToTop and bindThreads can reach the list after attach; it
     * is null before the first attach.
     */
    private var listViewDelegate: ContentListViewDelegate? = null
    /**
     * Makes the page view fire once per active period; onInactive resets it, so returning to the
     * screen tracks again.
     */
    private var trackedPageView = false

    /**
     * The state never changes, so processUpdateEvents only turns each event into an action for
     * handleAction to run.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State,
        actionHandler = this::handleAction,
        processor = this::processUpdateEvents
    )

    init {
        registerStateMachine(stateMachine)
        registerSubPresenterForLifecycleEvents(whisperSettingsPopupController)
    }

    private val mWhisperListener: WhisperListRecyclerItem.Listener = object: WhisperListRecyclerItem.Listener {
        override fun onThreadClicked(thread: WhisperThreadModel, position: Int) {
            // Clicking a thread with one participant or none does nothing.
            if (thread.participants.size > 1) {
                // The cell name for tracking is the username of the first participant who is not
                // the logged-in user, or null if there is none.
                val logId =
                        thread.participants.firstOrNull { !accountManager.isLoggedInUserId(it.userId.toInt()) }?.username
                whisperListTracker.trackTapWhisper(thread.lastMessage?.userId, logId, position)
                whisperRouter.showThread(activity, thread)
            }
        }

        override fun onChannelAvatarClicked(userInfo: WhisperParticipantModel, position: Int) {
            whisperListTracker.trackTapProfile(userInfo.userId.toInt(), userInfo.username, position)
            profileRouter.showProfile(
                    activity,
                    userInfo.username,
                    userInfo.displayName,
                    Social.Whispers
            )
        }

        override fun onThreadLongClicked(view: View, thread: WhisperThreadModel): Boolean {
            // A non-numeric id is checked as -1. If no other participant is found, returning false
            // leaves the long click unconsumed.
            val otherParticipant = thread.participants.firstOrNull { !accountManager.isLoggedInUserId(it.userId.toIntOrNull()?:-1) } ?: return false
            whisperSettingsPopupController.showDialog(view, otherParticipant, thread)
            return true
        }
    }

    private val mThreadManagerListener: ChatThreadManager.ThreadListListener = object: ChatThreadManager.ThreadListListener {
        override fun onThreadsUpdated(threads: MutableList<WhisperThreadModel>) {
            // Updates that arrive before the initial fetch finishes are dropped. The first bind
            // then comes from setupListViewDelegate or from a later update.
            if (chatThreadManager.haveFinishedInitialFetch()) {
                stateMachine.pushEvent(Event.OnThreadsUpdated(threads))
            }
        }
    }

    sealed class Event : StateUpdateEvent {
        data class OnThreadsUpdated(val threads: List<WhisperThreadModel>) : Event()
        object StartWhisperClicked : Event()
    }

    /**
     * Example: StartWhisperClicked yields the unchanged State plus ShowUserSearch, and
     * OnThreadsUpdated(T) yields State plus BindThreads(T).
     */
    private fun processUpdateEvents(state: State, event: WhisperListPresenter.Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.StartWhisperClicked -> state + Action.ShowUserSearch
            is Event.OnThreadsUpdated -> state + Action.BindThreads(event.threads)
        }
    }

    sealed class Action : PresenterAction {
        data class BindThreads(val threads: List<WhisperThreadModel>) : Action()
        object ShowUserSearch : Action()
    }

    object State : PresenterState, ViewDelegateState

    private fun handleAction(action: Action) {
        when (action) {
            is Action.ShowUserSearch -> {
                // Only the button path records this interaction; the no-results listener calls
                // showUserSearch without tracking.
                whisperListTracker.trackStartNewWhisper()
                showUserSearch()
            }
            is Action.BindThreads -> bindThreads(action.threads)
        }
    }


    override fun attach(viewDelegate: WhisperListViewDelegate) {
        super.attach(viewDelegate)

        // Latency timing starts at attach, and each bindThreads stops it under the same event
        // name.
        whisperListTracker.startWhisperListLoad()

        setupListViewDelegate(viewDelegate.listViewDelegate)

        // This subscription is disposed when the view detaches, so each re-attach subscribes
        // afresh.
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is WhisperListViewDelegate.Event.StartWhisperClick -> stateMachine.pushEvent(
                        Event.StartWhisperClicked
                )
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Does nothing until the initial fetch has finished, and bindThreads repeats the same
        // check.
        trackPageViewed()
    }

    override fun onInactive() {
        super.onInactive()
        trackedPageView = false
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Pairs with addListListener in setupListViewDelegate, so a detached view is no longer
        // sent thread updates by this presenter.
        chatThreadManager.removeListListener(mThreadManagerListener)
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()

        listViewDelegate?.onConfigurationChanged()

    }

    private fun setupListViewDelegate(listViewDelegate: ContentListViewDelegate) {
        listViewDelegate.setAdapter(whisperListAdapterBinder.adapter)
        listViewDelegate.setOnScrollListener {
            // Paging waits until some threads are loaded, so scrolling an empty list requests
            // nothing.
            if (chatThreadManager.getThreads().size > 0) {
                chatThreadManager.requestNextThreadPage(false)
            }
        }
        listViewDelegate.limitWidthInLandscapeOrLargeScreen()
        listViewDelegate.setNoResultsListener { showUserSearch() }
        // The spinner stays visible until bindThreads hides it.
        listViewDelegate.showProgress()
        this.listViewDelegate = listViewDelegate
        // If the fetch already finished, for example on a re-attach, the current threads bind at
        // once rather than waiting for an update.
        if (chatThreadManager.haveFinishedInitialFetch()) {
            bindThreads(chatThreadManager.getThreads())
        }
        // Registered after the initial bind; every later update goes through the state machine.
        chatThreadManager.addListListener(mThreadManagerListener)
    }

    private fun trackPageViewed(){
        if (chatThreadManager.haveFinishedInitialFetch() && !trackedPageView) {
            trackedPageView = true
            whisperListTracker.trackPageView()
        }
    }

    private fun bindThreads(threads: List<WhisperThreadModel>){
        // Repeated here because the first bind can come after onActive, at a time when the fetch
        // had not yet finished.
        trackPageViewed()
        whisperListAdapterBinder.setThreads(threads, mWhisperListener)
        whisperListTracker.endWhisperListLoad()
        listViewDelegate?.hideProgress()
        // An empty list shows the no-results view, whose listener opens user search.
        listViewDelegate?.setNoResultsVisible(threads.isEmpty())
    }

    private fun showUserSearch() {
        userSearchRouter.showUserSearchDialogForWhisper(activity)
    }

    /**
     * Does nothing before the first attach, while the delegate is null.
     */
    fun scrollToTop(){
        listViewDelegate?.scrollToTop()
    }

}
