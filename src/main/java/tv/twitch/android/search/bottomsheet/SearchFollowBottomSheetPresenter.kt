/*
 * Follows a channel as soon as this presenter is built, then shows the data the follow call
 * returns in a bottom sheet. The constructor puts the state machine in Loading and calls the
 * search follow endpoint. A success publishes a result to the host fragment and moves the state to
 * Loaded, with a randomly picked emote id and the tracking info passed in. A failure shows a
 * toast, publishes a failure result and leaves the state at Loading. After a view attaches, each
 * click is paired with the latest state and, only when Loaded, is tracked and turned into a
 * reminder toggle, playback or profile navigation; reminder results go back into the state
 * machine.
 */
package tv.twitch.android.search.bottomsheet

import androidx.fragment.app.FragmentActivity
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.random.Random
import tv.twitch.android.app.core.SnackbarHelperWrapper
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.FollowUserErrorCode
import tv.twitch.android.models.Search
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.search.bottomsheet.SearchFollowBottomSheetViewDelegate.Event.ClipClicked
import tv.twitch.android.search.bottomsheet.SearchFollowBottomSheetViewDelegate.Event.FollowTitleClicked
import tv.twitch.android.search.bottomsheet.SearchFollowBottomSheetViewDelegate.Event.ReminderClicked
import tv.twitch.android.search.bottomsheet.SearchFollowBottomSheetViewDelegate.Event.VodClicked
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.schedule.pub.ScheduleApi
import tv.twitch.android.shared.search.SearchTracker
import tv.twitch.android.shared.search.pub.SearchApi
import tv.twitch.android.shared.search.pub.model.SearchFollowResponse

class SearchFollowBottomSheetPresenter @AssistedInject constructor(
    private val activity: FragmentActivity,
    private val followsManager: FollowsManager,
    private val fragmentResultPublisher: FragmentResultPublisher<SearchFollowBottomSheetFragment.Result>,
    private val theatreRouter: TheatreRouter,
    private val notificationsPermissionsHelper: INotificationsPermissionsHelper,
    private val profileRouter: ProfileRouter,
    private val scheduleApi: ScheduleApi,
    private val searchApi: SearchApi,
    val snackbarHelperWrapper: SnackbarHelperWrapper,
    private val experimentHelper: ExperimentHelperImpl,
    private val searchTracker: SearchTracker,
    @Assisted private val arguments: SearchFollowBottomSheetFragment.Arguments
) : RxPresenter<SearchFollowBottomSheetPresenter.State, SearchFollowBottomSheetViewDelegate>() {

    /**
     * Dagger builds the implementation, so callers supply only the fragment arguments and every
     * other constructor dependency is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(arguments: SearchFollowBottomSheetFragment.Arguments): SearchFollowBottomSheetPresenter
    }

    /**
     * Loading lasts until a successful follow response arrives; after a failed call the state
     * never leaves Loading.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Loading : State()
        data class Loaded(
            val data: SearchFollowResponse.Success,
            val followTitleEmoteId: String,
            val searchTrackingInfo: SearchTracker.SearchResultClickTrackingInfo
        ) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        object LoadingRequested : UpdateEvent()
        data class DataFetched(
            val response: SearchFollowResponse.Success,
            val followTitleEmoteId: String,
            val searchTrackingInfo: SearchTracker.SearchResultClickTrackingInfo
        ) : UpdateEvent()
        /**
         * Carries the Boolean emitted by setScheduleSegmentReminder, so the stored flag follows
         * what the API returned, not what was requested.
         */
        data class ReminderStatusChanged(val reminderSet: Boolean) : UpdateEvent()
    }

    /**
     * Every state change goes through processStateUpdate, starting from Loading.
     */
    val stateMachine: StateMachine<State, UpdateEvent, PresenterAction> =
        StateMachine(
            initialState = State.Loading,
            processor = ::processStateUpdate
        )

    /**
     * The machine is registered and view rendering is hooked up before the fetch starts, so the
     * events the fetch pushes go through the registered machine.
     */
    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        fetchFollowStatus(arguments.followProperties, arguments.trackingInfo)
    }

    override fun attach(viewDelegate: SearchFollowBottomSheetViewDelegate) {
        super.attach(viewDelegate)

        // withLatestFrom drops clicks that arrive before the state stream has emitted and
        // otherwise pairs each click with the current state; the subscription is disposed when the
        // view detaches and is made again on the next attach.
        directSubscribe(
            viewDelegate.eventObserver()
                .withLatestFrom(stateObserver()) { event, state -> event to state },
            DisposeOn.VIEW_DETACHED
        ) { (event, state) ->
            if (state !is State.Loaded || state.searchTrackingInfo == null) return@directSubscribe

            when (event) {
                is ReminderClicked -> {
                    // Each branch tracks a copy of the stored tracking info with a per-event
                    // action; for example, shouldEnable true records "set_remind_on".
                    searchTracker.trackSearchResultClick(
                        state.searchTrackingInfo.copy(
                            action = if (event.shouldEnable) "set_remind_on" else "set_remind_off",
                        )
                    )
                    // On success, the returned reminder flag goes to the reducer; on error, only a
                    // snackbar is shown on the view's content and the state is left unchanged.
                    scheduleApi.setScheduleSegmentReminder(
                        segmentId = event.segmentId,
                        enabled = event.shouldEnable
                    ).asyncSubscribe({
                        stateMachine.pushEvent(UpdateEvent.ReminderStatusChanged(it))
                    }, {
                        snackbarHelperWrapper.createErrorSnackbar(
                            viewDelegate.contentView,
                            R.string.something_went_wrong
                        )
                    })
                }
                is VodClicked -> {
                    searchTracker.trackSearchResultClick(
                        state.searchTrackingInfo.copy(
                            vodId = event.vodModel.id,
                            action = "mini_vod_thumbnail",
                        )
                    )
                    // UserNavigated is published before routing so the host fragment knows the
                    // user left through this sheet.
                    fragmentResultPublisher.publishResult(
                        SearchFollowBottomSheetFragment.Result.UserNavigated
                    )
                    theatreRouter.show(
                        activity,
                        event.vodModel,
                        null,
                        navTag = Search.SearchResultsVideo
                    )
                }
                is ClipClicked -> {
                    // A clip is tracked under the vodId field, using the clip's own vodId.
                    searchTracker.trackSearchResultClick(
                        state.searchTrackingInfo.copy(
                            vodId = event.clipModel.vodId,
                            action = "mini_clip_thumbnail",
                        )
                    )
                    fragmentResultPublisher.publishResult(
                        SearchFollowBottomSheetFragment.Result.UserNavigated
                    )
                    theatreRouter.show(
                        activity,
                        event.clipModel,
                        null,
                        navTag = Search.SearchResultsClip
                    )
                }
                is FollowTitleClicked -> {
                    // The channel id is converted to a string for tracking but passed as is to the
                    // profile router.
                    searchTracker.trackSearchResultClick(
                        state.searchTrackingInfo.copy(
                            channelId = event.channelId.toString(),
                            action = "title",
                        )
                    )
                    fragmentResultPublisher.publishResult(
                        SearchFollowBottomSheetFragment.Result.UserNavigated
                    )
                    profileRouter.showProfile(
                        activity,
                        event.channelId,
                        null,
                        Search.SearchResultsOfflineChannel
                    )
                }
            }
        }
    }

    /**
     * Builds the next state only from the current state and the event, and never emits an action.
     */
    private fun processStateUpdate(state: State, event: UpdateEvent): StateAndAction<State, PresenterAction> {
        val newState = when (event) {
            is UpdateEvent.LoadingRequested -> State.Loading
            is UpdateEvent.ReminderStatusChanged -> {
                // A reminder result that arrives while Loading leaves the state unchanged.
                // Example: Loaded with a next segment whose hasReminder is false, plus an event
                // carrying true, gives a Loaded whose segment has hasReminder true and whose other
                // fields are kept. If there is no next segment, it stays null.
                if (state is State.Loaded) {
                    val nextScheduleSegment = state.data.nextScheduleSegment?.copy(
                        hasReminder = event.reminderSet
                    )
                    val updatedData =
                        state.data.copy(nextScheduleSegment = nextScheduleSegment)
                    state.copy(data = updatedData)
                } else {
                    state
                }
            }
            is UpdateEvent.DataFetched ->
                State.Loaded(event.response, event.followTitleEmoteId, event.searchTrackingInfo)
        }
        return newState.noAction()
    }

    /**
     * Runs once per presenter, from the constructor; the response either fills the sheet or ends
     * in a failure result for the host.
     */
    private fun fetchFollowStatus(
        followProperties: FollowProperties,
        info: SearchTracker.SearchResultClickTrackingInfo
    ) {
        // Resets the state to Loading before the request so the view shows progress while the call
        // is in flight.
        stateMachine.pushEvent(UpdateEvent.LoadingRequested)
        searchApi.followInSearch(
            channelId = followProperties.channelId.toString()
        )
            .doOnSubscribe {
                // The follow attempt is tracked when the request is subscribed, before any
                // response arrives.
                followsManager.trackFollowChannelAttempt(followProperties)
            }
            .asyncSubscribe({
                // An Error response is reported with the error code and channel name taken from
                // the response itself, and no Loaded state is produced.
                when (it) {
                    is SearchFollowResponse.Error -> {
                        followsManager.showFollowErrorToast(
                            errorCode = it.errorCode,
                            channelName = it.channelName
                        )
                        fragmentResultPublisher.publishResult(
                            SearchFollowBottomSheetFragment.Result
                                .FollowChannelFailed(it.errorCode)
                        )
                    }
                    is SearchFollowResponse.Success -> {
                        // On success, the permission prompt, the follow notification and the
                        // success result all happen before the state moves to Loaded.
                        notificationsPermissionsHelper.maybeShowPermissionsDialog(activity)
                        followsManager.notifyChannelFollowedSuccess(followProperties)
                        fragmentResultPublisher.publishResult(
                            SearchFollowBottomSheetFragment.Result.FollowChannelSucceeded
                        )
                        stateMachine.pushEvent(
                            UpdateEvent.DataFetched(
                                it,
                                getFollowTitleEmoteId(),
                                info
                            )
                        )
                    }
                }
            }, {
                // A stream error has no error code of its own, so it is reported as UNKNOWN, using
                // the channel name from the follow properties.
                followsManager.showFollowErrorToast(
                    errorCode = FollowUserErrorCode.UNKNOWN,
                    channelName = followProperties.channelName
                )
                fragmentResultPublisher.publishResult(
                    SearchFollowBottomSheetFragment.Result.FollowChannelFailed(
                        FollowUserErrorCode.UNKNOWN
                    )
                )
            })
    }

    // Picks a random emote id from the experiment list, or an empty string when the list is empty
    private fun getFollowTitleEmoteId(): String {
        val ids = experimentHelper.getSearchBottomSheetEmoteIdList()
        if (ids.isNotEmpty()) {
            // The upper bound of nextInt is exclusive, so a list of three ids gives an index from
            // 0 to 2.
            return ids[Random.nextInt(0, ids.size)]
        } else {
            return ""
        }
    }
}
