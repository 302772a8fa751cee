/*
 * Drives an expanded shoutout banner through a state machine that moves between Inactive,
 * Collapsed and Expanded. Its inputs are pub-sub shoutout events, view clicks, signals from a
 * shared ShoutoutStateObserver, and network results. handleStateUpdate picks the next state and an
 * optional action for each event. handleAction then performs the side effects: inflating or
 * detaching the view, following, setting reminders and fetching the shoutout model. Async results
 * re-enter the machine as new events. Each action is also paired with the latest attached view and
 * turned into expand or remove updates for the community highlight container.
 */
package tv.twitch.android.shared.shoutouts.expanded

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightExpandedPlacement
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.follow.button.FollowProperties
import tv.twitch.android.shared.schedule.pub.ScheduleApi
import tv.twitch.android.shared.shoutouts.CommunityShoutoutsViewDelegateFactory
import tv.twitch.android.shared.shoutouts.ShoutoutAction
import tv.twitch.android.shared.shoutouts.ShoutoutState
import tv.twitch.android.shared.shoutouts.ShoutoutStateObserver
import tv.twitch.android.shared.shoutouts.ShoutoutsUIState
import tv.twitch.android.shared.shoutouts.ShoutoutsUtil
import tv.twitch.android.shared.shoutouts.analytics.CommunityShoutoutsTracker
import tv.twitch.android.shared.shoutouts.analytics.ShoutoutTrackingAction
import tv.twitch.android.shared.shoutouts.network.ShoutoutsApi
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse
import tv.twitch.android.shared.shoutouts.pub.ShoutoutModel
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.toMaybe

/**
 * Holds no mutable fields of its own; all banner data lives in the state machine's current
 * ShoutoutState.
 */
class CommunityShoutoutsExpandedPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val shoutoutStateObserver: ShoutoutStateObserver,
    private val communityShoutoutsViewDelegateFactory: CommunityShoutoutsViewDelegateFactory,
    private val shoutoutsUtil: ShoutoutsUtil,
    private val communityHighlightUpdater: CommunityHighlightUpdater,
    private val dialogRouter: DialogRouter,
    private val scheduleApi: ScheduleApi,
    private val toastUtil: ToastUtil,
    private val communityShoutoutsTracker: CommunityShoutoutsTracker,
    private val coreDateUtil: CoreDateUtil,
    @Named("screenName") private val screenName: String,
    private val shoutoutApi: ShoutoutsApi
) : RxPresenter<ShoutoutState, CommunityShoutoutsExpandedViewDelegate>() {

    /**
     * Every event goes through handleStateUpdate, and any action it returns is handed to
     * handleAction and also emitted on observeActions.
     */
    internal val stateMachine = StateMachine(
        initialState = ShoutoutState.Inactive,
        actionHandler = ::handleAction,
        processor = ::handleStateUpdate
    )

    init {
        registerStateMachine(stateMachine)
        registerViewFactory(communityShoutoutsViewDelegateFactory)

        // combineLatest emits only after both a view and an action have arrived, then pairs each
        // new action with the latest view. Views that toMaybe turns into an empty Maybe are
        // dropped by flatMapMaybe, so updateCommunityHighlights always receives a view.
        directSubscribe(
            Flowable.combineLatest(
                viewObserver().flatMapMaybe { it.toMaybe() },
                stateMachine.observeActions()
            ) { view, action -> Pair(view, action) }
        ) { pair -> updateCommunityHighlights(pair.second, pair.first) }

        // Collapsed and Expanded render the same Loaded state, so the view content does not show
        // which one is current; the visible expansion comes from the ExpandHighlight update.
        directSubscribe(
            viewAndStateObserver(), onNext = { (view, state) ->
                when (state) {
                    is ShoutoutState.Inactive -> view.render(CommunityShoutoutsExpandedViewDelegate.State.Init)
                    is ShoutoutState.Collapsed -> view.render(
                        CommunityShoutoutsExpandedViewDelegate.State.Loaded(
                            state.shoutoutModel,
                            state.shoutoutData,
                            state.loading,
                            state.followedAtTimeMS
                        )
                    )
                    is ShoutoutState.Expanded -> view.render(
                        CommunityShoutoutsExpandedViewDelegate.State.Loaded(
                            state.shoutoutModel,
                            state.shoutoutData,
                            state.loading,
                            state.followedAtTimeMS
                        )
                    )
                }
            }
        )
    }

    override fun attach(viewDelegate: CommunityShoutoutsExpandedViewDelegate) {
        super.attach(viewDelegate)

        // Disposed on detach, so a later attach subscribes again instead of stacking duplicate
        // forwarders.
        directSubscribe(viewDelegate.eventObserver(), disposeOn = DisposeOn.VIEW_DETACHED) {
            stateMachine.pushEvent(it)
        }
    }

    override fun onActive() {
        super.onActive()

        // Listens only while active. Signals with wasExpanded true are the ones this presenter
        // pushes itself from handleAction. Skipping them stops a loop: for example, an Expanded
        // follow would push TargetFollowed, which would re-enter as FollowSuccess and push again.
        asyncSubscribe(shoutoutStateObserver.stateObserver(), disposeOn = DisposeOn.INACTIVE) {
            when (it) {
                is ShoutoutsUIState.TargetFollowed -> {
                    if (!it.wasExpanded) receiveFollowEvent(it.followedAtTimeMS)
                }
                is ShoutoutsUIState.CollapseBanner -> receiveCollapseEvent()
                is ShoutoutsUIState.ExpandBanner -> receiveExpandEvent()
                is ShoutoutsUIState.ShoutoutEnded -> {
                    if (!it.wasExpanded) {
                        receiveEndShoutoutEvent()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Reducer for every UpdateEvent; unmatched state and event pairs keep the current state with
     * no action. Tracking calls run here, inside the reducer, before the action is returned.
     */
    internal fun handleStateUpdate(
        currentState: ShoutoutState,
        event: UpdateEvent
    ): StateAndAction<ShoutoutState, ShoutoutAction> =
        when (event) {
            is UpdateEvent.NewShoutoutReceived -> {
                // Only one shoutout is shown at a time: a new one is accepted only from Inactive,
                // and any arrival while a banner exists is ignored. AddBanner inflates the view.
                when (currentState) {
                    is ShoutoutState.Inactive -> ShoutoutState.Collapsed(
                        shoutoutData = event.shoutoutObj,
                        loading = false
                    ) + ShoutoutAction.AddBanner
                    else -> currentState.noAction()
                }
            }

            is UpdateEvent.CollapseClicked -> {
                // Collapsing copies every field across, so an in-flight fetch or a recorded follow
                // time survives the change.
                when (currentState) {
                    is ShoutoutState.Expanded -> ShoutoutState.Collapsed(
                        currentState.shoutoutData,
                        currentState.followedAtTimeMS,
                        currentState.shoutoutModel,
                        currentState.loading
                    ).noAction()
                    else -> currentState.noAction()
                }
            }

            is UpdateEvent.ExpandClicked -> {
                when (currentState) {
                    is ShoutoutState.Collapsed -> {
                        // Fetches only when nothing is loaded and no fetch is running. First
                        // expand: model null and loading false, so loading becomes true and a
                        // request is sent. Re-expanding during that fetch sees loading true and
                        // sends none. After a failure, loading is false and the model is still
                        // null, so the next expand retries.
                        val shouldLoadSchedules = !currentState.loading && currentState.shoutoutModel == null
                        ShoutoutState.Expanded(
                            currentState.shoutoutData,
                            currentState.followedAtTimeMS,
                            currentState.shoutoutModel,
                            currentState.loading || shouldLoadSchedules
                        ) + ShoutoutAction.ExpandBanner + if (shouldLoadSchedules) {
                            // Uses the pub-sub payload's channel name, target login and shoutout
                            // id; the reply comes back as ScheduleAndGamesFetchSuccess or
                            // ScheduleAndGamesFetchFailure.
                            ShoutoutAction.RequestShoutoutModel(
                                channelName = currentState.shoutoutData.channelName,
                                targetLogin = currentState.shoutoutData.shoutoutDataWrapper.targetLogin,
                                shoutoutId = currentState.shoutoutData.shoutoutDataWrapper.shoutoutId
                            )
                        } else { null }
                    }
                    else -> currentState.noAction()
                }
            }

            is UpdateEvent.FollowSuccess -> {
                // A null followedAtTimeMS means unfollowed (see followTarget). Only Expanded
                // shares the change through UpdateFollowedUIState; Collapsed just records it,
                // since Collapsed FollowSuccess events come from the shared observer anyway.
                when (currentState) {
                    is ShoutoutState.Expanded -> currentState.copy(followedAtTimeMS = event.followedAtTimeMS) + ShoutoutAction.UpdateFollowedUIState(
                        event.followedAtTimeMS
                    )
                    is ShoutoutState.Collapsed -> currentState.copy(followedAtTimeMS = event.followedAtTimeMS)
                        .noAction()
                    else -> currentState.noAction()
                }
            }

            is UpdateEvent.View.FollowClicked -> {
                when (currentState) {
                    is ShoutoutState.Expanded -> {
                        // A null follow time means not following, so the click follows and is
                        // tracked. Otherwise the click starts an unfollow, which is not tracked
                        // and asks for confirmation first.
                        if (currentState.followedAtTimeMS == null) {
                            communityShoutoutsTracker.trackShoutoutInteraction (
                                currentState.shoutoutData.shoutoutDataWrapper.shoutoutId,
                                ShoutoutTrackingAction.FollowTarget
                            )
                            currentState + ShoutoutAction.FollowTarget(
                                true,
                                currentState.shoutoutData.shoutoutDataWrapper.targetLogin,
                                currentState.shoutoutData.shoutoutDataWrapper.targetUserId.toInt(),
                                currentState.shoutoutData.shoutoutDataWrapper.targetUserDisplayName
                            )
                        } else {
                            currentState + ShoutoutAction.FollowTarget(
                                false,
                                currentState.shoutoutData.shoutoutDataWrapper.targetLogin,
                                currentState.shoutoutData.shoutoutDataWrapper.targetUserId.toInt(),
                                currentState.shoutoutData.shoutoutDataWrapper.targetUserDisplayName
                            )
                        }
                    }
                    else -> currentState.noAction()
                }
            }

            is UpdateEvent.View.DismissClicked -> {
                // Dismissal is tracked only from Expanded. Collapsed only detaches the inflated
                // view via ResetBanner. Expanded uses RemoveBanner, which removes the highlight
                // and pushes ShoutoutEnded(true) to other observers.
                when (currentState) {
                    is ShoutoutState.Collapsed -> ShoutoutState.Inactive + ShoutoutAction.ResetBanner
                    is ShoutoutState.Expanded -> {
                        communityShoutoutsTracker.trackShoutoutInteraction (
                            currentState.shoutoutData.shoutoutDataWrapper.shoutoutId,
                            ShoutoutTrackingAction.DismissShoutout
                        )
                        ShoutoutState.Inactive + ShoutoutAction.RemoveBanner
                    }
                    else -> currentState.noAction()
                }
            }
            is UpdateEvent.View.CountdownComplete -> {
                // Same teardown as dismissal but without tracking: ResetBanner when Collapsed,
                // RemoveBanner when Expanded.
                when (currentState) {
                    is ShoutoutState.Collapsed -> ShoutoutState.Inactive + ShoutoutAction.ResetBanner
                    is ShoutoutState.Expanded -> ShoutoutState.Inactive + ShoutoutAction.RemoveBanner
                    else -> currentState.noAction()
                }

            }

            is UpdateEvent.ShoutoutCompleted -> {
                // Pushed by receiveEndShoutoutEvent, either from outside or from a ShoutoutEnded
                // signal with wasExpanded false.
                when (currentState) {
                    is ShoutoutState.Collapsed -> ShoutoutState.Inactive + ShoutoutAction.ResetBanner
                    is ShoutoutState.Expanded -> ShoutoutState.Inactive + ShoutoutAction.RemoveBanner
                    else -> currentState.noAction()
                }

            }

            is UpdateEvent.View.ReminderClicked -> {
                // Reminders can only be toggled from the expanded view; the segment id comes from
                // the click event itself.
                when(currentState){
                    is ShoutoutState.Expanded -> {
                        communityShoutoutsTracker.trackShoutoutInteraction (
                            currentState.shoutoutData.shoutoutDataWrapper.shoutoutId,
                            ShoutoutTrackingAction.SetReminder
                        )
                        currentState + ShoutoutAction.SetReminder(
                            event.shouldEnable,
                            event.segmentId
                        )
                    }
                    else -> currentState.noAction()
                }
            }

            is UpdateEvent.ReminderStatusChanged -> {
                when (currentState) {
                    is ShoutoutState.Expanded -> {
                        // Rebuilds the nested model with hasReminder set from the API's returned
                        // value. If the model is null, or the channel has no next segment, the
                        // state stays as it was; in the second case nextSegment is simply copied
                        // as null.
                        currentState.shoutoutModel?.let { shoutoutModel ->
                            val oldNextSegment = shoutoutModel.targetLogin.channel.nextSegment
                            val newSegmentState = oldNextSegment?.copy(hasReminder = event.reminderSet)
                            currentState.copy(
                                shoutoutModel = shoutoutModel.copy(
                                    targetLogin = shoutoutModel.targetLogin.copy(
                                        channel = shoutoutModel.targetLogin.channel.copy(nextSegment = newSegmentState)
                                    )
                                )
                            ).noAction()
                        } ?: currentState.noAction()
                    }
                    else -> currentState.noAction()
                }
            }

            is UpdateEvent.ScheduleAndGamesFetchSuccess -> {
                // Applied in both visible states because the user may collapse while the fetch is
                // running. If the banner was dismissed first, the state is Inactive and the result
                // is dropped.
                when (currentState) {
                    is ShoutoutState.Expanded -> currentState.copy(
                        shoutoutModel = event.shoutoutModel,
                        loading = false
                    ).noAction()
                    is ShoutoutState.Collapsed -> currentState.copy(
                        shoutoutModel = event.shoutoutModel,
                        loading = false
                    ).noAction()
                    else -> currentState.noAction()
                }
            }

            is UpdateEvent.ScheduleAndGamesFetchFailure -> {
                // Only clears loading, leaving the model null so a later ExpandClicked requests it
                // again.
                when (currentState) {
                    is ShoutoutState.Expanded -> currentState.copy(loading = false)
                        .noAction()
                    is ShoutoutState.Collapsed -> currentState.copy(loading = false)
                        .noAction()
                    else -> currentState.noAction()
                }
            }
        }

    /**
     * Maps actions to community highlight updates, using the view paired with the action.
     * ExpandBanner places that view below the highlight; RemoveBanner removes the shoutout
     * highlight by the shared id. All other actions are handled only in handleAction.
     */
    private fun updateCommunityHighlights(action: ShoutoutAction, view: CommunityShoutoutsExpandedViewDelegate) {
        when (action) {
            is ShoutoutAction.ExpandBanner -> {
                val expandEvent = CommunityHighlightUpdate.ExpandHighlight(
                    highlightId = shoutoutsUtil.SHOUTOUTS_HIGHLIGHT_ID,
                    expandedViewDelegate = view,
                    expandedPlacement = CommunityHighlightExpandedPlacement.Below
                )
                communityHighlightUpdater.pushEvent(expandEvent)
            }
            is ShoutoutAction.RemoveBanner -> {
                val removeEvent = CommunityHighlightUpdate.RemoveCommunityHighlight(
                    eventType = CommunityHighlightType.Shoutout,
                    highlightId = shoutoutsUtil.SHOUTOUTS_HIGHLIGHT_ID
                )
                communityHighlightUpdater.pushEvent(removeEvent)
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Runs the side effects of each action returned by handleStateUpdate. Async work reports back
     * through stateMachine.pushEvent rather than changing state directly.
     */
    internal fun handleAction(shoutoutAction: ShoutoutAction) {
        when (shoutoutAction) {
            is ShoutoutAction.AddBanner -> {
                // Inflating creates the view delegate that later reaches attach and viewObserver.
                communityShoutoutsViewDelegateFactory.inflate()
            }
            is ShoutoutAction.RemoveBanner -> {
                // The true flag marks this as self-originated, so this presenter's own onActive
                // listener ignores it.
                shoutoutStateObserver.pushState(ShoutoutsUIState.ShoutoutEnded(true))
            }
            is ShoutoutAction.ResetBanner -> {
                // Detaches the view without sending any community highlight update.
                communityShoutoutsViewDelegateFactory.detach()
            }
            is ShoutoutAction.FollowTarget -> {
                followTarget(
                    shoutoutAction.shouldFollow,
                    shoutoutAction.targetChannelName,
                    shoutoutAction.targetChannelId,
                    shoutoutAction.targetDisplayName
                )
            }
            is ShoutoutAction.SetReminder -> {
                setSegmentReminder(
                    shoutoutAction.shouldEnable,
                    shoutoutAction.segmentId
                )
            }
            is ShoutoutAction.UpdateFollowedUIState -> {
                // Marked wasExpanded true so only other observers react; this presenter skips it
                // in onActive.
                shoutoutStateObserver.pushState(
                    ShoutoutsUIState.TargetFollowed(followedAtTimeMS = shoutoutAction.followedAtTimeMS, wasExpanded = true)
                )
            }
            is ShoutoutAction.ExpandBanner, is ShoutoutAction.CollapseBanner -> {
                /* no-op */
            }
            is ShoutoutAction.RequestShoutoutModel -> {
                // A success carries the model from the response's data field; any error only
                // clears loading in the reducer.
                asyncSubscribe(
                    shoutoutApi.getShoutout(shoutoutAction.channelName, shoutoutAction.targetLogin, shoutoutAction.shoutoutId),
                    onSuccess = { stateMachine.pushEvent(UpdateEvent.ScheduleAndGamesFetchSuccess(it.data)) },
                    onError = { stateMachine.pushEvent(UpdateEvent.ScheduleAndGamesFetchFailure(it)) }
                )
            }
        }
    }

    /**
     * Follows immediately, but unfollows only after the user confirms in a dialog; declining does
     * nothing. Both paths finish by pushing FollowSuccess, with the current time after a follow
     * and null after an unfollow, so the reducer records the new follow status.
     */
    private fun followTarget(
        shouldFollow: Boolean,
        targetChannelName: String,
        targetChannelId: Int,
        targetDisplayName: String
    ) {
        val followProperties = FollowProperties(
            channelName = targetChannelName,
            channelId = targetChannelId,
            displayName = targetDisplayName,
            screenName = screenName,
            source = FollowLocation.Shoutout,
        )

        if (shouldFollow) {
            asyncSubscribe(shoutoutsUtil.followTarget(followProperties)) {
                // Stamps the follow with the local clock, not a server time.
                stateMachine.pushEvent(UpdateEvent.FollowSuccess(coreDateUtil.currentTimeInMillis))
            }
        } else {
            dialogRouter.showAlertDialog(
                activity,
                true,
                null,
                activity.getString(R.string.confirm_unfollow_text, targetChannelName),
                activity.getString(R.string.yes_prompt),
                activity.getString(R.string.no_prompt),
                positiveHandler = { _, _ ->
                    asyncSubscribe(shoutoutsUtil.unfollowTarget(followProperties)) {
                        stateMachine.pushEvent(UpdateEvent.FollowSuccess(null))
                    }
                },
            )
        }
    }

    /**
     * On success the returned value becomes ReminderStatusChanged, which updates the segment in
     * state. On error only a toast is shown and the state is left untouched.
     */
    private fun setSegmentReminder(shouldEnable: Boolean, segmentId: String) {
        asyncSubscribe(scheduleApi.setScheduleSegmentReminder(segmentId, shouldEnable),
            onSuccess = { stateMachine.pushEvent(UpdateEvent.ReminderStatusChanged(it)) },
            onError = { toastUtil.showToast(R.string.something_went_wrong) }
        )
    }

    /**
     * Entry point for an incoming shoutout payload; it takes effect only when the machine is
     * Inactive.
     */
    fun receiveNewShoutoutEvent(shoutoutObj: ShoutoutPubSubResponse) {
        stateMachine.pushEvent(UpdateEvent.NewShoutoutReceived(shoutoutObj))
    }
    /**
     * Ends the current shoutout; it does nothing when already Inactive.
     */
    fun receiveEndShoutoutEvent() {
        stateMachine.pushEvent(UpdateEvent.ShoutoutCompleted)
    }
    /**
     * Adapter used by the shared observer subscription in onActive, as are the next two methods.
     */
    private fun receiveCollapseEvent() {
        stateMachine.pushEvent(UpdateEvent.CollapseClicked)
    }
    private fun receiveFollowEvent(followedAtTimeMS: Long?) {
        stateMachine.pushEvent(UpdateEvent.FollowSuccess(followedAtTimeMS))
    }
    private fun receiveExpandEvent() {
        stateMachine.pushEvent(UpdateEvent.ExpandClicked)
    }

    /**
     * Events the reducer accepts. The View subtypes come from the view delegate's eventObserver
     * via attach; the others come from this presenter's entry points and async callbacks.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class NewShoutoutReceived(val shoutoutObj: ShoutoutPubSubResponse) : UpdateEvent()
        object ShoutoutCompleted : UpdateEvent()
        object CollapseClicked : UpdateEvent()
        /**
         * A null value means the target is not followed.
         */
        data class FollowSuccess(val followedAtTimeMS: Long?) : UpdateEvent()
        object ExpandClicked : UpdateEvent()
        /**
         * Holds the reminder state returned by the schedule API, not the value that was requested.
         */
        data class ReminderStatusChanged(val reminderSet: Boolean) : UpdateEvent()


        data class ScheduleAndGamesFetchSuccess(
            val shoutoutModel: ShoutoutModel
        ) : UpdateEvent()

        data class ScheduleAndGamesFetchFailure(private val throwable: Throwable) : UpdateEvent()

        /**
         * Also implements ViewDelegateEvent so the view delegate can emit these directly into the
         * state machine.
         */
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            object FollowClicked : View()
            object DismissClicked : View()
            object CountdownComplete : View()
            /**
             * shouldEnable is the requested reminder state for the segment with segmentId.
             */
            data class ReminderClicked(val shouldEnable: Boolean, val segmentId: String) : View()
        }
    }
}
