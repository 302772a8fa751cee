/*
 * Drives the chat-overlay panel where a viewer asks to join a channel's queue or, when eligible,
 * sends a drop-in request to the channel's host. Repository, provider and activity-result streams
 * become UpdateEvents pushed into one StateMachine. processStateUpdates folds each event into
 * State and may emit Actions, which actionHandler carries out as dialogs, routing, API calls,
 * tracking and a follow-length timer. renderViewDelegateState maps each distinct view-and-state
 * emission to a view State, choosing the button state and logging impressions as it goes. show and
 * hide open and close the overlay, flip isVisible and toggle back-press handling, and view events
 * flow in only after attach.
 */
package tv.twitch.android.shared.gueststar

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.activities.ActivityResultEventDispatcher
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DateUtilWrapper
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.resources.R.drawable
import tv.twitch.android.core.user.PhoneNumberChangedProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.experiments.helpers.GuestStarExperiment
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.gueststar.dropins.DropInsRepository
import tv.twitch.android.shared.gueststar.pub.GuestStarRouter
import tv.twitch.android.shared.gueststar.pub.IDropInsApi
import tv.twitch.android.shared.gueststar.pub.IRequestToJoinApi
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarPhoneVerificationContext
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.gueststar.pub.models.MinFollowLength
import tv.twitch.android.shared.gueststar.pub.models.ParticipationStatus
import tv.twitch.android.shared.gueststar.pub.models.QueueStatus
import tv.twitch.android.shared.gueststar.pub.models.QueueUserMode
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueInfo
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinQueueResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.CancelDropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.CancelDropInRequestResponseErrorCode
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequest
import tv.twitch.android.shared.gueststar.pub.models.dropins.DropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.MakeDropInRequestResponse
import tv.twitch.android.shared.gueststar.pub.models.dropins.MakeDropInRequestResponseErrorCode
import tv.twitch.android.shared.theatre.data.pub.model.TheatreChatRequest
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.mainThread

/**
 * The channel arrives through the CHANNEL_ID and CHANNEL_NAME named bindings. channelId is an Int
 * and is turned into a string for the API, cache and routing calls below. channelName may be null,
 * in which case the channel-named instruction texts are absent and the drop-in overlay has no
 * intro.
 */
class GuestStarRequestsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    @Named("ComputationScheduler") private val computationScheduler: Scheduler,
    private val dateUtilWrapper: DateUtilWrapper,
    private val viewFactory: GuestStarRequestsViewDelegateFactory,
    private val guestStarChatOverlayVisibilityObserver: GuestStarChatOverlayVisibilityObserver,
    private val guestStarRequestToJoinRepository: GuestStarRequestToJoinRepository,
    private val guestStarRequestToJoinCache: GuestStarRequestToJoinCache,
    private val theatreChatRequestUpdater: DataUpdater<TheatreChatRequest>,
    private val settingsRouter: SettingsRouter,
    private val twitchAccountManager: TwitchAccountManager,
    private val guestStarDialogRouter: GuestStarDialogRouter,
    phoneNumberChangedProvider: PhoneNumberChangedProvider,
    private val requestToJoinApi: IRequestToJoinApi,
    @Named(CHANNEL_ID) private val channelId: Int,
    @Named(CHANNEL_NAME) private val channelName: String?,
    private val guestStarTracker: GuestStarRequestToJoinTracker,
    private val webViewRouter: WebViewRouter,
    private val backPressManager: BackPressManager,
    private val streamModelProvider: DataProvider<StreamModel>,
    activityResultEventDispatcher: ActivityResultEventDispatcher,
    private val guestStarRouter: GuestStarRouter,
    private val guestStarExperiment: GuestStarExperiment,
    private val dropInsRepository: DropInsRepository,
    private val dropinsApi: IDropInsApi
) : RxPresenter<GuestStarRequestsPresenter.State, GuestStarRequestsViewDelegate>() {

    // Side effects requested by processStateUpdates and run by actionHandler. Actions that carry
    // data capture it from State when the event is processed, so later state changes do not alter
    // them.
    sealed class Action : PresenterAction {
        object HideChatOverlay : Action()
        object LaunchGuestStarParticipationFlow : Action()
        /**
         * The flag is captured at tap time so the chosen learn-more page matches the state the
         * user saw.
         */
        data class ShowLearnMoreWebView(val isEligibleDropper: Boolean) : Action()
        object ShowPhoneVerifiedWebView : Action()
        object ShowCancelDialog : Action()
        /**
         * Carries a full State snapshot so the swap confirmation can build its tracking action
         * from the state as it was when the button was tapped.
         */
        data class ShowSwapRequestDialog(
            val hostId: String,
            val hostName: String?,
            val state: State
        ) : Action()
        data class StartPhoneVerificationFlow(val sessionId: String?) : Action()
        object AddViewer : Action()
        /**
         * hostId is the stream model's channel id as a string, and hostName is used only to phrase
         * an error snackbar.
         */
        data class MakeDropInRequest(val hostId: String, val hostName: String?): Action()
        data class RemoveViewer(
            val isEligibleDropper: Boolean,
            val hostId: String
        ) : Action()
        /**
         * Seconds left until the follow-length requirement is met, as computed by
         * getFollowerTimerAction, which creates this action only when that value is above zero.
         */
        data class StartFollowTimer(val timeRemainingUntilRequestsEnabledSecs: Long) : Action()
        object CancelFollowTimer : Action()
        data class TrackRequestAction(
            val sessionId: String?,
            val streamModel: StreamModel?,
            val requestAction: RequestAction,
            val isEligibleDropper: Boolean
        ) : Action()
    }

    // Qualifier names used with @Named for the injected channel id and channel name.
    companion object {
        const val CHANNEL_ID = "channelId"
        const val CHANNEL_NAME = "channelName"
    }

    // Inputs to the state machine. View events come from the view delegate subscribed in attach;
    // the others come from the streams wired in init, from observeDropInChanges, from the follow
    // timer, from dialog callbacks and from API results.
    sealed class UpdateEvent : StateUpdateEvent {
        sealed class View : UpdateEvent(), ViewDelegateEvent {
            data class RequestClicked(val requestButtonState: RequestButtonState) : View()
            object PhoneVerifiedClicked : View()
            object LearnMoreClicked : View()
            object BackButtonClicked : View()
            object DismissClicked : View()
            object SnackbarUndoClicked : View()
        }
        data class StreamModelChanged(val streamModel: StreamModel) : UpdateEvent()
        data class VisibilityUpdated(val isVisible: Boolean) : UpdateEvent()
        data class ParticipationStatusChanged(val participationStatus: ParticipationStatus) :
            UpdateEvent()

        /**
         * Carries the raw response. Only a Success response contributes queue info, and any other
         * response clears every queue-derived value.
         */
        data class QueueUpdated(val response: RequestToJoinQueueResponse) : UpdateEvent()
        data class SessionIdChanged(val sessionId: String?) : UpdateEvent()
        data class UserChannelRelationshipUpdated(val userChannelRelationship: UserChannelRelationship) :
            UpdateEvent()

        /**
         * Eligibility and the drop-in request known for the current stream's channel. A null
         * request means the repository reported something other than Success.
         */
        data class DropInDataUpdated(val isEligible: Boolean, val dropInRequest: DropInRequest?) : UpdateEvent()
        object RequestRemoveViewer : UpdateEvent()
        object PhoneNumberChanged : UpdateEvent()
        object FollowTimerCompleted : UpdateEvent()
        /**
         * Pushed when an activity result passes PhoneVerificationCompleteFilter; it only leads to
         * tracking and does not change needsPhoneVerification.
         */
        object TrackPhoneVerifiedSuccess: UpdateEvent()
        object CancelDropInRequestSuccess : UpdateEvent()

        data class AddDropInRequestSuccess(val dropInRequest: DropInRequest) : UpdateEvent()
    }

    // The single source for rendering. Because it is a data class, an event that yields an equal
    // State gives an equal emission, and distinctUntilChanged in rendering skips it. isNewFollower
    // is null when no follow time is known. The two queueModeInstruction fields must both be
    // non-null for an instruction to show.
    data class State(
        val isVisible: Boolean,
        val requestToJoinQueueResponse: RequestToJoinQueueResponse?,
        val userChannelRelationship: UserChannelRelationship?,
        val isNewFollower: Boolean?,
        val needsPhoneVerification: Boolean,
        val sessionId: String?,
        val streamModel: StreamModel?,
        val participationStatus: ParticipationStatus,
        val queueModeInstructionIconResId: Int?,
        val queueModeInstructionText: StringResource?,
        val isEligibleDropper: Boolean,
        val dropInRequest: DropInRequest?
    ) : PresenterState

    // The initial state is hidden, a Viewer and not a dropper. needsPhoneVerification is read once
    // from the account's phone number, where null or blank means verification is needed; later
    // changes arrive through PhoneNumberChanged.
    private val stateMachine: StateMachine<State, UpdateEvent, Action> = StateMachine(
        initialState = State(
            isVisible = false,
            requestToJoinQueueResponse = null,
            userChannelRelationship = null,
            isNewFollower = null,
            needsPhoneVerification = twitchAccountManager.getPhoneNumber()
                .isNullOrBlank(),
            sessionId = null,
            streamModel = null,
            participationStatus = ParticipationStatus.Viewer,
            queueModeInstructionIconResId = null,
            queueModeInstructionText = null,
            isEligibleDropper = false,
            dropInRequest = null
        ),
        processor = ::processStateUpdates,
        actionHandler = ::actionHandler
    )
    // Set in attach and cleared in hide. Every use goes through ?., so snackbars from API results
    // that finish after hide are dropped.
    private var viewDelegate: GuestStarRequestsViewDelegate? = null
    // Holds the pending follow-length timer so CancelFollowTimer can dispose it; each
    // StartFollowTimer assigns a new one.
    private var timerDisposable: Disposable? by AutoDisposeProperty()

    // Wires every input before the first render. The queue, participation, relationship and
    // session subscriptions, and the stream subscription inside observeDropInChanges, are gated by
    // onActiveAndAttachedObservable through switchMapFlowable. The phone-number and
    // activity-result subscriptions are not gated.
    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewFactory)
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                guestStarRequestToJoinRepository.requestToJoinQueueObserver
            ),
            onNext = { stateMachine.pushEvent(UpdateEvent.QueueUpdated(it)) }
        )
        // Sits among the gated subscriptions. See observeDropInChanges for how stream changes
        // reach the drop-in data and streamModel.
        observeDropInChanges()
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                guestStarRequestToJoinRepository.selfParticipationStatusObserver
            ),
            onNext = { stateMachine.pushEvent(UpdateEvent.ParticipationStatusChanged(it)) }
        )
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                guestStarRequestToJoinRepository.getUserChannelRelationship()
            ),
            onNext = { stateMachine.pushEvent(UpdateEvent.UserChannelRelationshipUpdated(it)) }
        )
        directSubscribe(
            phoneNumberChangedProvider.dataObserver(),
            onNext = { stateMachine.pushEvent(UpdateEvent.PhoneNumberChanged) }
        )
        // Collapses the session response to its id, with NoSession becoming null, so State keeps
        // only the id used for tracking and for phone-verification extras.
        directSubscribe(
            onActiveAndAttachedObservable().switchMapFlowable(
                guestStarRequestToJoinRepository.guestStarSessionForViewerObserver()
            ),
            onNext = {
                stateMachine.pushEvent(
                    UpdateEvent.SessionIdChanged(
                        when (it) {
                            is GuestStarSessionForViewerResponse.ActiveSession -> it.session.sessionId
                            is GuestStarSessionForViewerResponse.NoSession -> null
                        }
                    )
                )
            }
        )
        // Only results passing PhoneVerificationCompleteFilter count as a completed phone verification and
        // are tracked as such.
        directSubscribe(
            activityResultEventDispatcher.observer()
                .filter(PhoneVerificationCompleteFilter::invoke),
            onNext = {
                stateMachine.pushEvent(UpdateEvent.TrackPhoneVerifiedSuccess)
            }
        )
        // Rendering subscribes last, after all input streams are registered.
        renderViewDelegateState()
    }

    // Maps each event to a new State plus optional actions, added with state + action. Some
    // branches read outside inputs while folding: the Request branch asks guestStarDialogRouter
    // about device support, PhoneNumberChanged reads the account, and the queue and follow
    // branches read experiment flags and the clock. Tracking actions are built from the pre-event
    // state by trackRequestAction.
    internal fun processStateUpdates(
        state: State,
        event: UpdateEvent
    ): StateAndAction<State, Action> = when (event) {
        is UpdateEvent.ParticipationStatusChanged -> state.copy(
            participationStatus = event.participationStatus
        ).noAction()
        is UpdateEvent.VisibilityUpdated -> state.copy(isVisible = event.isVisible).noAction()
        is UpdateEvent.View.PhoneVerifiedClicked -> state + Action.ShowPhoneVerifiedWebView
        is UpdateEvent.View.DismissClicked -> state + Action.HideChatOverlay
        is UpdateEvent.View.RequestClicked -> {
            // The action is decided by the button state the view sends. What a tap does therefore
            // depends on what renderViewDelegateState last showed, not on a fresh check of the
            // queue.
            when (event.requestButtonState) {
                // If user is already participant or invitee, launch the participation flow.
                is RequestButtonState.Join -> state + Action.LaunchGuestStarParticipationFlow
                // Ask the user to confirm cancelling the request
                is RequestButtonState.Requested -> {
                    // Cancelling is tracked when the dialog is offered, before the user confirms.
                    // The actual removal happens only through the dialog callback and
                    // cancelRequest.
                    state + Action.ShowCancelDialog + state.trackRequestAction(RequestAction.CancelRequest)
                }
                // Unless the device is unsupported, request as a dropper or join the queue
                is RequestButtonState.Request -> {
                    when {
                        // When this call returns true, the tap produces no action and nothing is
                        // tracked. It runs before the dropper check, so it covers both request
                        // paths.
                        guestStarDialogRouter.maybeShowDeviceUnsupportedDialog(activity) -> {
                            state.noAction()
                        }

                        // The drop-in path needs a stream model for the host id and name; without
                        // one the tap is ignored. The host id is the stream's channel id, not the
                        // injected channelId.
                        state.isEligibleDropper -> {
                            NullableUtils.ifNotNull(state.streamModel) { streamModel ->
                                val hostId = streamModel.channelId.toString()
                                // If a request is already held, the user must confirm a swap
                                // first, and the swap is tracked only inside the dialog callback
                                // in actionHandler. Otherwise the request and its RequestSuccess
                                // tracking are emitted together, before the API answers.
                                if (state.dropInRequest != null) {
                                    state + Action.ShowSwapRequestDialog(hostId, streamModel.channelName, state)
                                } else {
                                    state + Action.MakeDropInRequest(hostId, streamModel.channelName) +
                                            state.trackRequestAction(RequestAction.RequestSuccess)
                                }
                            } ?: state.noAction()
                        }

                        else -> {
                            // On the queue path, RequestSuccess is tracked as the add is issued,
                            // whatever addToQueue later reports.
                            state + Action.AddViewer +
                                    state.trackRequestAction(RequestAction.RequestSuccess)
                        }
                    }
                }
                // If phone verification is required, redirect them to settings
                is RequestButtonState.PhoneVerification -> {
                    // Passes the current sessionId so the settings flow can carry it as tracking
                    // extras. A null id sends no extras.
                    state + Action.StartPhoneVerificationFlow(state.sessionId) +
                            state.trackRequestAction(
                                RequestAction.RequestPhoneVerify
                            )
                }
                // State does nothing if request button is in the disabled state
                is RequestButtonState.Disabled -> state.noAction()
            }
        }
        is UpdateEvent.View.LearnMoreClicked -> {
            // The learn-more page depends on whether the viewer is an eligible dropper at tap
            // time.
            state + Action.ShowLearnMoreWebView(state.isEligibleDropper)
        }
        is UpdateEvent.View.BackButtonClicked -> state + Action.HideChatOverlay
        is UpdateEvent.View.SnackbarUndoClicked -> state + Action.ShowCancelDialog
        is UpdateEvent.PhoneNumberChanged -> {
            // The value is recomputed from the account because the event carries no data. Null or
            // blank still means verification is needed.
            state.copy(
                needsPhoneVerification = twitchAccountManager.getPhoneNumber()
                    .isNullOrBlank()
            ).noAction()
        }
        is UpdateEvent.FollowTimerCompleted -> {
            // Fired when the follow timer ends. It recomputes isNewFollower from the stored
            // relationship and queue rules without scheduling another timer. If the queue response
            // is not Success, queueUserMode and minFollowLength are null, and isNewFollower falls
            // back to the 30-minute rule.
            val userChannelRelationship = state.userChannelRelationship
            val requestToJoinQueueInfo =
                (state.requestToJoinQueueResponse as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo
            val queueUserMode = requestToJoinQueueInfo?.queueUserMode
            val minFollowerLength =
                (state.requestToJoinQueueResponse as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.minFollowLength
            state.copy(
                isNewFollower = isNewFollower(
                    userChannelRelationship,
                    queueUserMode,
                    minFollowerLength
                )
            ).noAction()
        }
        is UpdateEvent.QueueUpdated -> {
            // A new queue response refreshes every value derived from it: isNewFollower, the
            // instruction icon and text (using the current experiment flags), and the follow
            // timer. A non-Success response nulls all queue fields, so both icon and text become
            // null and no instruction is shown.
            state.copy(
                requestToJoinQueueResponse = event.response,
                isNewFollower = isNewFollower(
                    state.userChannelRelationship,
                    (event.response as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.queueUserMode,
                    (event.response as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.minFollowLength
                ),
                queueModeInstructionIconResId = maybeGetQueueInstructionIcon(
                    (event.response as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.queueUserMode,
                    guestStarExperiment.isRequestToJoinFollowLengthRestrictionEnabled(),
                    guestStarExperiment.isRequestToJoinSubLengthRestrictionEnabled()
                ),
                queueModeInstructionText = maybeGetQueueInstructionText(
                    (event.response as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.queueUserMode,
                    guestStarExperiment.isRequestToJoinFollowLengthRestrictionEnabled(),
                    guestStarExperiment.isRequestToJoinSubLengthRestrictionEnabled(),
                    (event.response as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.minFollowLength,
                    (event.response as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.minSubLengthMonths
                )
            ) + getFollowerTimerAction(
                state.userChannelRelationship,
                (event.response as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.minFollowLength
            )
        }
        is UpdateEvent.DropInDataUpdated -> {
            when {
                // Eligibility only moves from false to true here. Once the viewer is an eligible
                // dropper, an update reporting ineligibility is dropped whole, including its
                // drop-in request. Example: an eligible state receiving the event (false, request)
                // keeps both fields unchanged.
                state.isEligibleDropper && !event.isEligible -> state.noAction()
                else -> state.copy(
                    isEligibleDropper = event.isEligible,
                    dropInRequest = event.dropInRequest
                ).noAction()
            }
        }
        is UpdateEvent.CancelDropInRequestSuccess -> state.copy(dropInRequest = null).noAction()
        is UpdateEvent.AddDropInRequestSuccess -> {
            // Stores the request returned by a successful makeDropInRequest, so the button
            // reflects it from the API result itself.
            state.copy(dropInRequest = event.dropInRequest).noAction()
        }
        is UpdateEvent.UserChannelRelationshipUpdated -> {
            // A relationship change recomputes isNewFollower against the queue rules already
            // stored, then starts or cancels the follow timer for the new followedAt.
            state.copy(
                userChannelRelationship = event.userChannelRelationship,
                isNewFollower = isNewFollower(
                    event.userChannelRelationship,
                    (state.requestToJoinQueueResponse as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.queueUserMode,
                    (state.requestToJoinQueueResponse as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.minFollowLength,
                )
            ) + getFollowerTimerAction(
                event.userChannelRelationship,
                (state.requestToJoinQueueResponse as? RequestToJoinQueueResponse.Success)?.requestToJoinQueueInfo?.minFollowLength
            )
        }
        is UpdateEvent.RequestRemoveViewer -> {
            // The dropper flag and host are read when this event is processed, which is after the
            // user confirmed in the dialog. The removal path therefore follows the state at
            // confirm time.
            state + Action.RemoveViewer(
                isEligibleDropper = state.isEligibleDropper,
                hostId = state.streamModel?.channelId.toString()
            )
        }
        is UpdateEvent.TrackPhoneVerifiedSuccess -> {
            // Tracking for a completed phone verification uses the session, stream and dropper
            // flag held at that moment.
            state + state.trackRequestAction(RequestAction.PhoneVerified)
        }
        is UpdateEvent.StreamModelChanged -> {
            // observeDropInChanges pushes this only when the channel id changes, so streamModel
            // keeps the first model seen for each channel.
            state.copy(
                streamModel = event.streamModel
            ).noAction()
        }
        is UpdateEvent.SessionIdChanged -> {
            state.copy(
                sessionId = event.sessionId
            ).noAction()
        }
    }

    // Decides whether to wait for the follow-length requirement. A minFollowLength of zero minutes
    // returns null, so neither a start nor a cancel is requested. Otherwise remaining = required
    // seconds minus seconds since followedAt, and a missing followedAt gives -1. Example: under
    // the 30-minute rule (1800 s), following 600 s ago leaves 1200 and starts a 1200-second timer;
    // following 2000 s ago gives -200 and cancels the timer.
    private fun getFollowerTimerAction(
        userChannelRelationship: UserChannelRelationship?,
        minFollowLength: MinFollowLength?
    ): Action? {
        val followedAt = userChannelRelationship?.followedAt
        return if (minFollowLength?.minutes == 0) {
            null
        } else {
            val followDurationSecs = getFollowDurationSecs(minFollowLength)
            val timeRemainingUntilRequestsEnabledSecs =
                if (followedAt != null) {
                    followDurationSecs - (dateUtilWrapper.secondsBetweenTodayAnd(
                        followedAt
                    ))
                } else {
                    -1L
                }
            // With a required time of 0 and a known past follow time, remaining is zero or
            // negative, which also produces a cancel.
            if (timeRemainingUntilRequestsEnabledSecs > 0) {
                Action.StartFollowTimer(timeRemainingUntilRequestsEnabledSecs)
            } else {
                Action.CancelFollowTimer
            }
        }
    }

    // Required follow time in seconds. With the follow-length experiment on, it is the queue's
    // minimum minutes, or 0 if unknown; with it off, it is a fixed 30 minutes. Example: experiment
    // on with a 10-minute minimum gives 600; experiment off gives 1800.
    private fun getFollowDurationSecs(minFollowLength: MinFollowLength?) =
        TimeUnit.MINUTES.toSeconds(if (guestStarExperiment.isRequestToJoinFollowLengthRestrictionEnabled()) minFollowLength?.minutes?.toLong() ?: 0L else 30L)

    // Runs each action's side effect. It is also called directly from the swap dialog callback to
    // log SwapRequest, bypassing the state machine.
    internal fun actionHandler(action: Action) {
        when (action) {
            is Action.HideChatOverlay -> {
                hide()
            }
            is Action.ShowSwapRequestDialog -> {
                // In the dialog callback, SwapRequest is logged from the snapshot carried in the
                // action, and then a new drop-in request is sent for the same host.
                guestStarDialogRouter.showSwapRequestDialog(activity) {
                    actionHandler(action.state.trackRequestAction(RequestAction.SwapRequest))
                    makeDropInRequest(action.hostId, action.hostName)
                }
            }
            is Action.ShowCancelDialog -> {
                // The dialog callback goes back through the state machine via cancelRequest, so
                // the removal path is chosen from the state current at that time.
                guestStarDialogRouter.showConfirmCancelRequestToJoinDialog(activity) {
                    cancelRequest()
                }
            }
            is Action.LaunchGuestStarParticipationFlow -> {
                // Participation is launched for the injected channelId, with the request button as
                // the entry point.
                guestStarRouter.launchGuestStarParticipationFlow(
                    activity,
                    GuestStarRouter.LaunchOption.ChannelId(channelId.toString()),
                    GuestStarGuestEntryPoint.REQUEST_BUTTON
                )
            }
            is Action.StartPhoneVerificationFlow -> {
                // Launch app settings phone number flow
                when {
                    else -> settingsRouter.showSettings(
                        activity,
                        SettingsDestination.PhoneNumberSettings,
                        medium = "guest_star_guest_join_session",
                        context = GuestStarPhoneVerificationContext.GUEST_STAR_VIEWER.value,
                        settingsExtras = if (action.sessionId != null) SettingsExtras(
                            GuestStarPhoneNumberTrackingExtras(
                                action.sessionId
                            )
                        ) else null
                    )
                }
            }
            is Action.MakeDropInRequest -> {
                // Goes straight to the API; the RequestSuccess tracking was already emitted
                // alongside this action.
                makeDropInRequest(action.hostId, action.hostName)
            }
            is Action.AddViewer -> {
                addToQueue()
            }
            is Action.TrackRequestAction -> {
                // Channel and stream ids come from the stream model captured in the action and may
                // be null. This call always passes null as the final argument.
                guestStarTracker.trackRequestAction(
                    action.streamModel?.channelId,
                    action.sessionId,
                    action.streamModel?.id,
                    action.requestAction,
                    action.isEligibleDropper,
                    null
                )
            }
            is Action.RemoveViewer -> {
                // Dropper status picks the target: a drop-in cancel for the host, or else removal
                // from this channel's queue.
                if (action.isEligibleDropper) {
                    cancelDropInRequest(action.hostId)
                } else removeFromQueue()
            }
            is Action.ShowLearnMoreWebView -> webViewRouter.showWebViewActivity(
                activity,
                when {
                    // The URL resource is chosen by whether the viewer was an eligible dropper
                    // when they tapped.
                    action.isEligibleDropper -> {
                        tv.twitch.android.shared.gueststar.R.string.drop_in_learn_more_url
                    }
                    else -> {
                        tv.twitch.android.shared.gueststar.R.string.request_to_join_viewer_learn_more_url
                    }
                },
                null
            )
            is Action.ShowPhoneVerifiedWebView -> webViewRouter.showWebViewActivity(
                activity,
                tv.twitch.android.shared.gueststar.R.string.request_to_join_phone_verified_url,
                null
            )
            is Action.StartFollowTimer -> {
                // Waits on the computation scheduler and delivers FollowTimerCompleted on the main
                // thread. The result is stored in timerDisposable so a later CancelFollowTimer can
                // dispose it.
                val timer =
                    Single.timer(action.timeRemainingUntilRequestsEnabledSecs, TimeUnit.SECONDS, computationScheduler)
                timerDisposable = timer.mainThread().safeSubscribe {
                    stateMachine.pushEvent(UpdateEvent.FollowTimerCompleted)
                }
            }
            is Action.CancelFollowTimer -> timerDisposable?.dispose()
        }
    }

    // Entry point for removal, used by the cancel dialog callback. Routing through
    // RequestRemoveViewer lets processStateUpdates choose between a drop-in cancel and a queue
    // removal.
    internal fun cancelRequest() {
        stateMachine.pushEvent(UpdateEvent.RequestRemoveViewer)
    }

    // Builds the view State for each distinct view-and-state emission, in three cases: eligible
    // dropper, a Success queue response, and everything else. Impressions are logged during this
    // mapping. In the queue case they are logged only while isVisible, while the dropper case logs
    // regardless of visibility and passes true as the last tracking argument.
    private fun renderViewDelegateState() {
        directSubscribe(
            viewAndStateObserver().distinctUntilChanged(),
            onNext = { (viewDelegate, state) ->
                viewDelegate.render(
                    if (state.isEligibleDropper) {
                        // Built the same way as the host id used when the request is made in
                        // processStateUpdates, so the pending check compares like with like.
                        val hostId = state.streamModel?.channelId.toString()

                        // Dropper precedence: phone verification first, then Requested if the held
                        // request is pending for this host, otherwise Request.Dropper. Queue
                        // status and user-mode rules do not apply here.
                        val requestButtonState = when {
                            state.needsPhoneVerification -> RequestButtonState.PhoneVerification
                            state.dropInRequest?.isPendingForChannel(hostId) == true -> RequestButtonState.Requested
                            else -> RequestButtonState.Request.Dropper
                        }

                        // A PhoneVerification button logs no impression in the dropper case.
                        val requestImpression: RequestImpression? = when (requestButtonState) {
                            RequestButtonState.Request.Dropper -> RequestImpression.RequestsOn
                            RequestButtonState.Requested -> RequestImpression.Requested
                            else -> null
                        }

                        requestImpression?.let {
                            trackImpression(
                                it,
                                null,
                                state.streamModel,
                                true
                            )
                        }

                        // With a channel name, the drop-in overlay gets an intro naming the
                        // channel; otherwise the default DropIns overlay is used.
                        val chatOverlayType = if (channelName != null) {
                            RequestsChatOverlayType.DropIns(
                                intro = StringResource.fromStringId(
                                    R.string.drop_ins_chat_overlay_intro,
                                    channelName
                                )
                            )
                        } else RequestsChatOverlayType.DropIns()

                        // Droppers see no request count.
                        GuestStarRequestsViewDelegate.State(
                            numRequests = 0,
                            requestButtonState = requestButtonState,
                            requestsChatOverlayType = chatOverlayType
                        )
                    } else if (state.requestToJoinQueueResponse is RequestToJoinQueueResponse.Success) {
                        // The smart cast works because the response is a val of an immutable
                        // State.
                        val queueInfo = state.requestToJoinQueueResponse.requestToJoinQueueInfo
                        // numRequests shows the queue size. The button state is built, and its
                        // impression logged, by createAndTrackRequestButtonState.
                        GuestStarRequestsViewDelegate.State(
                            numRequests = queueInfo.size,
                            createAndTrackRequestButtonState(
                                isVisible = state.isVisible,
                                info = queueInfo,
                                relationship = state.userChannelRelationship,
                                isNewFollower = state.isNewFollower,
                                isSelfInQueue = state.requestToJoinQueueResponse.requestToJoinQueueInfo.isSelfInQueue,
                                needsPhoneVerification = state.needsPhoneVerification,
                                sessionId = state.sessionId,
                                streamModel = state.streamModel,
                                participationStatus = state.participationStatus
                            ),
                            requestsChatOverlayType = if (queueInfo.isAudioOnlyMode) {
                                // Audio-only queues use their own overlay type. Both queue
                                // overlays carry the instruction item, which is null unless both
                                // icon and text were derived.
                                RequestsChatOverlayType.AudioOnly(getQueueModeInstruction(state))
                            } else {
                                RequestsChatOverlayType.RequestToJoin(
                                    getQueueModeInstruction(
                                        state
                                    )
                                )
                            }
                        )
                    } else {
                        // A missing or non-Success queue response is shown as requests ended, and
                        // no impression is logged.
                        GuestStarRequestsViewDelegate.State(
                            numRequests = 0,
                            requestButtonState = RequestButtonState.Disabled(
                                StringResource.fromStringId(
                                    R.string.disabled_reason_requests_ended
                                )
                            ),
                            requestsChatOverlayType = RequestsChatOverlayType.RequestToJoin(
                                getQueueModeInstruction(state)
                            )
                        )
                    }
                )
            }
        )
    }

    /**
     * Register the view with the presenter and subscribe to view events
     */
    override fun attach(viewDelegate: GuestStarRequestsViewDelegate) {
        // Calls the base attach first, then keeps the delegate for snackbars and forwards its
        // events into the state machine until the view detaches.
        super.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        // Push events from view delegate to state machine
        directSubscribe(
            viewDelegate.eventObserver(),
            disposeOn = DisposeOn.VIEW_DETACHED,
            onNext = { stateMachine.pushEvent(it) }
        )
    }

    // An instruction is built only when both the icon and the text are non-null. Example: a
    // FOLLOWERS queue with the follow-length experiment off yields neither, so no instruction is
    // shown.
    private fun getQueueModeInstruction(state: State): InstructionItem? {
        return NullableUtils.ifNotNull(
            state.queueModeInstructionIconResId,
            state.queueModeInstructionText
        ) { iconResId, text ->
            InstructionItem(
                iconResId,
                text
            )
        }
    }

    // The local cache entry is removed before the API call, whatever its outcome, even when no
    // user is logged in. Only a false result from the API shows the generic error.
    private fun removeFromQueue() {
        removeChannelFromRtjCache(channelId.toString())
        guestStarRequestToJoinRepository.loggedInUserId?.let { loggedInUserId ->
            asyncSubscribe(
                requestToJoinApi.removeViewerFromQueue(channelId.toString(), loggedInUserId),
                onSuccess = { success ->
                    if (!success) {
                        viewDelegate?.showErrorSnackbar(StringResource.fromStringId(R.string.guest_star_generic_error))
                    }
                }
            )
        }
    }

    // With no logged-in user, nothing is sent. The cache entry is added only when the API returns
    // true, together with the success snackbar; false shows the generic error.
    private fun addToQueue() {
        guestStarRequestToJoinRepository.loggedInUserId?.let { loggedInUserId ->
            asyncSubscribe(
                requestToJoinApi.addViewerToQueue(channelId.toString(), loggedInUserId),
                onSuccess = { success ->
                    if (success) {
                        addChannelToRtjCache(channelId.toString())
                        viewDelegate?.showRequestActionSnackbar(
                            StringResource.fromStringId(
                                R.string.request_success_toast
                            )
                        )
                    } else {
                        viewDelegate?.showErrorSnackbar(
                            StringResource.fromStringId(
                                R.string.guest_star_generic_error
                            )
                        )
                    }
                }
            )
        }
    }

    // On success, the snackbar is shown, State gets the new request, and the same request is
    // pushed to dropInsRepository as a Success for the host. Error codes map to snackbars, and
    // codes not listed fall into the empty branch and show nothing.
    private fun makeDropInRequest(hostId : String, hostName: String?) {
        asyncSubscribe(dropinsApi.makeDropInRequest(hostId), onSuccess = {
            when (it) {
                is MakeDropInRequestResponse.Success -> {
                    viewDelegate?.showRequestActionSnackbar(StringResource.fromStringId(R.string.request_success_toast))
                    stateMachine.pushEvent(UpdateEvent.AddDropInRequestSuccess(it.dropInRequest))
                    dropInsRepository.pushDropInRequestUpdate(hostId, DropInRequestResponse.Success(it.dropInRequest))
                }
                is MakeDropInRequestResponse.Error -> {
                    when (it.error) {
                        MakeDropInRequestResponseErrorCode.UNKNOWN -> {
                            viewDelegate?.showErrorSnackbar(StringResource.fromStringId(R.string.guest_star_generic_error))
                        }
                        MakeDropInRequestResponseErrorCode.HOST_MAX_DROP_INS -> {
                            viewDelegate?.showErrorSnackbar(StringResource.fromStringId(R.string.error_too_many_requests))
                        }
                        // Both codes share one message, which names the host when hostName is
                        // known and uses a fallback text otherwise.
                        MakeDropInRequestResponseErrorCode.HOST_NOT_ACCEPTING_DROP_INS, MakeDropInRequestResponseErrorCode.HOST_CHANNEL_OFFLINE -> {
                            viewDelegate?.showErrorSnackbar(
                                hostName?.let { name -> StringResource.fromStringId(R.string.error_host_not_open_to_drop_ins, name) }
                                    ?: StringResource.fromStringId(R.string.error_host_not_open_to_drop_ins_fallback))
                        }
                        MakeDropInRequestResponseErrorCode.INVALID_ARGUMENT,
                        MakeDropInRequestResponseErrorCode.FAILED_PRECONDITION,
                        MakeDropInRequestResponseErrorCode.UNAUTHORIZED,
                        MakeDropInRequestResponseErrorCode.OWN_CHANNEL_DROP_IN,
                        MakeDropInRequestResponseErrorCode.USER_NOT_FAVORITED -> {
                            viewDelegate?.showErrorSnackbar(StringResource.fromStringId(R.string.guest_star_generic_error))
                        }
                        else->{}
                    }
                }
            }
        })
    }

    // On success, State drops its request and the repository is given NotFound for the host.
    // Listed error codes show snackbars; any other code shows nothing.
    private fun cancelDropInRequest(hostId: String) {
        asyncSubscribe(dropinsApi.cancelDropInRequest(hostId),
            onSuccess = { response ->
                when (response) {
                    is CancelDropInRequestResponse.Success -> {
                        stateMachine.pushEvent(UpdateEvent.CancelDropInRequestSuccess)
                        dropInsRepository.pushDropInRequestUpdate(hostId, DropInRequestResponse.NotFound)
                    }
                    is CancelDropInRequestResponse.Error -> {
                        when (response.error) {
                            CancelDropInRequestResponseErrorCode.UNKNOWN,
                            CancelDropInRequestResponseErrorCode.FAILED_PRECONDITION,
                            CancelDropInRequestResponseErrorCode.DROP_IN_NOT_FOUND,
                            CancelDropInRequestResponseErrorCode.INVALID_ARGUMENT,
                            CancelDropInRequestResponseErrorCode.UNAUTHORIZED,
                            CancelDropInRequestResponseErrorCode.OWN_CHANNEL_DROP_IN -> {
                                viewDelegate?.showErrorSnackbar(StringResource.fromStringId(R.string.guest_star_generic_error))
                            }
                            CancelDropInRequestResponseErrorCode.HOST_NOT_ACCEPTING_DROP_INS -> {
                                viewDelegate?.showErrorSnackbar(StringResource.fromStringId(R.string.error_host_not_open_to_drop_ins_fallback))
                            }
                            else -> {}
                        }
                    }
                }
            })
    }

    // Checks run in order and the first match wins. Queue CLOSED, MAX_LIMIT_REACHED and PAUSED
    // disable the button; a participant or invitee gets Join; then the queue's user mode applies
    // its follower or subscriber rules. Only the remaining modes check phone verification before
    // choosing Requested or Request.RTJ. Each branch logs its impression only while isVisible, and
    // the user-mode branches also need a known relationship.
    private fun createAndTrackRequestButtonState(
        isVisible: Boolean,
        info: RequestToJoinQueueInfo,
        relationship: UserChannelRelationship?,
        isNewFollower: Boolean?,
        isSelfInQueue: Boolean,
        needsPhoneVerification: Boolean,
        sessionId: String?,
        streamModel: StreamModel?,
        participationStatus: ParticipationStatus
    ): RequestButtonState {
        return when {

            info.queueStatus == QueueStatus.CLOSED -> {
                if (isVisible)
                    trackImpression(RequestImpression.RequestsEnded, sessionId, streamModel, false)
                RequestButtonState.Disabled(
                    StringResource.fromStringId(
                        R.string.disabled_reason_requests_ended
                    )
                )
            }
            info.queueStatus == QueueStatus.MAX_LIMIT_REACHED -> {
                if (isVisible)
                    trackImpression(RequestImpression.RequestLineIsFull, sessionId, streamModel, false)
                RequestButtonState.Disabled(
                    StringResource.fromStringId(
                        R.string.disabled_reason_requests_full
                    )
                )
            }
            info.queueStatus == QueueStatus.PAUSED -> {
                if (isVisible)
                    trackImpression(RequestImpression.RequestsPaused, sessionId, streamModel, false)
                // The paused reason is formatted with the stream model's channel name.
                RequestButtonState.Disabled(
                    StringResource.fromStringId(
                        R.string.disabled_reason_requests_paused,
                        streamModel?.channelName.orEmpty()
                    )
                )
            }
            // Participation outranks the user-mode rules, so an invited viewer gets Join even
            // without meeting follower or subscriber requirements.
            participationStatus == ParticipationStatus.Participant || participationStatus == ParticipationStatus.Invited -> {
                if (isVisible) trackImpression(
                    RequestImpression.Join,
                    sessionId,
                    streamModel,
                    false
                )
                RequestButtonState.Join
            }
            info.queueUserMode == QueueUserMode.FOLLOWERS_AND_SUBS -> {
                // An unknown relationship counts as not subscribed.
                val isSubscriber = relationship?.isSubscriber == true
                val createdRequestButtonState = createRequestButtonForFollowersAndSubsMode(
                    isSubscriber,
                    isNewFollower,
                    isSelfInQueue
                )
                // The reason logged for a Disabled button depends on isNewFollower. A recent
                // follower logs RequestsUnavailableRecentFollower, and anyone else, including an
                // unknown follow state, logs the followers-and-subs reason.
                if (relationship != null && isVisible) {
                    trackImpressionForUserMode(
                        createdRequestButtonState,
                        when (isNewFollower) {
                            true -> RequestImpression.RequestsUnavailableRecentFollower
                            else -> RequestImpression.RequestsUnavailableFollowersAndSubsOnly
                        },
                        sessionId,
                        streamModel
                    )
                }

                createdRequestButtonState
            }
            info.queueUserMode == QueueUserMode.FOLLOWERS -> {
                val createdRequestButtonState = createRequestButtonForFollowersMode(
                    isNewFollower,
                    isSelfInQueue,
                    info.minFollowLength
                )

                if (relationship != null && isVisible) {
                    trackImpressionForUserMode(
                        createdRequestButtonState,
                        when (isNewFollower) {
                            true -> RequestImpression.RequestsUnavailableRecentFollower
                            else -> RequestImpression.RequestsUnavailableFollowersOnly
                        },
                        sessionId,
                        streamModel
                    )
                }

                createdRequestButtonState
            }
            info.queueUserMode == QueueUserMode.SUBS -> {
                val isSubscriber = relationship?.isSubscriber == true
                val minSubLengthMonths = info.minSubLengthMonths
                // Months subscribed default to 0 when the relationship is unknown.
                val numberOfMonthsSubbedTo = relationship?.monthsSubbed ?: 0
                val createdRequestButtonState = createRequestButtonForSubsMode(
                    isSubscriber,
                    isSelfInQueue,
                    minSubLengthMonths,
                    numberOfMonthsSubbedTo
                )

                if (relationship != null && isVisible) {
                    trackImpressionForUserMode(
                        createdRequestButtonState,
                        RequestImpression.RequestsUnavailableSubsOnly,
                        sessionId,
                        streamModel
                    )
                }

                createdRequestButtonState
            }
            //default case, remaining qualifications
            else -> when {
                // Phone verification is checked here only for queue modes outside the three
                // restricted ones.
                needsPhoneVerification -> {
                    if (isVisible)
                        trackImpression(
                            RequestImpression.RequestsOnPhoneVerify,
                            sessionId,
                            streamModel,
                            false
                        )
                    RequestButtonState.PhoneVerification
                }
                else -> {
                    when {
                        // Uses the queue info's isSelfInQueue, the same value the caller passes in
                        // as isSelfInQueue.
                        info.isSelfInQueue -> {
                            if (isVisible)
                                trackImpression(RequestImpression.Requested, sessionId, streamModel, false)
                            RequestButtonState.Requested
                        }
                        else -> {
                            if (isVisible)
                                trackImpression(RequestImpression.RequestsOn, sessionId, streamModel, false)
                            RequestButtonState.Request.RTJ
                        }
                    }
                }
            }
        }
    }

    // With the sub-length experiment on, a subscriber also needs at least minSubLengthMonths.
    // Example: a minimum of 3 with 2 months subbed is Disabled with the 3-month reason, while 3 or
    // more allows a request. With the experiment off, any subscriber may request and everyone else
    // sees the generic subscriber reason.
    private fun createRequestButtonForSubsMode(
        isSubscriber: Boolean,
        isSelfInQueue: Boolean,
        minSubLengthMonths: Int,
        numberOfMonthsSubbedTo: Int
    ) : RequestButtonState {
        return if (guestStarExperiment.isRequestToJoinSubLengthRestrictionEnabled()) {
            when {
                !isSubscriber -> getSubRequirementDisabledStateForExperiment(minSubLengthMonths)
                numberOfMonthsSubbedTo >= minSubLengthMonths -> {
                    when {
                        isSelfInQueue -> RequestButtonState.Requested
                        else -> RequestButtonState.Request.RTJ
                    }
                }
                else -> getSubRequirementDisabledStateForExperiment(minSubLengthMonths)
            }
        } else {
            when {
                isSubscriber -> {
                    when {
                        isSelfInQueue -> RequestButtonState.Requested
                        else -> RequestButtonState.Request.RTJ
                    }
                }
                else -> {
                    RequestButtonState.Disabled(
                        StringResource.fromStringId(
                            R.string.disabled_reason_subscribers
                        )
                    )
                }
            }
        }
    }

    // Picks the reason text. 0 months gives the generic subscriber text, a count not divisible by
    // 12 is phrased in months, and a multiple of 12 in years. Example: 18 gives 18 months; 24
    // gives 2 years.
    private fun getSubRequirementDisabledStateForExperiment(minSubLengthMonths: Int): RequestButtonState.Disabled {
        return when {
            minSubLengthMonths == 0 -> {
                RequestButtonState.Disabled(
                    StringResource.fromStringId(
                        R.string.disabled_reason_subscribers
                    )
                )
            }
            minSubLengthMonths % 12 != 0 -> {
                RequestButtonState.Disabled(
                    StringResource.fromPluralId(
                        R.plurals.disabled_reason_subscriber_length_requirement_months,
                        minSubLengthMonths,
                        minSubLengthMonths
                    )
                )
            }
            else -> {
                RequestButtonState.Disabled(
                    StringResource.fromPluralId(
                        R.plurals.disabled_reason_subscriber_length_requirement_years,
                        minSubLengthMonths / 12,
                        minSubLengthMonths / 12
                    )
                )
            }
        }
    }

    // Subscribers pass whatever their follow state. For others, isNewFollower decides: null (no
    // known follow time) gives the followers-and-subscribers reason, true gives the new-follower
    // reason, and false allows a request.
    private fun createRequestButtonForFollowersAndSubsMode(
        isSubscriber: Boolean,
        isNewFollower: Boolean?,
        isSelfInQueue: Boolean
    ) : RequestButtonState {
        return when {
            isSubscriber -> {
                when {
                    isSelfInQueue -> RequestButtonState.Requested
                    else -> RequestButtonState.Request.RTJ
                }
            }
            isNewFollower == null -> {
                RequestButtonState.Disabled(
                    StringResource.fromStringId(
                        R.string.disabled_reason_followers_and_subscribers
                    )
                )
            }
            isNewFollower -> {
                RequestButtonState.Disabled(
                    StringResource.fromStringId(
                        R.string.disabled_reason_new_followers
                    )
                )
            }
            else -> {
                when {
                    isSelfInQueue -> RequestButtonState.Requested
                    else -> RequestButtonState.Request.RTJ
                }
            }
        }
    }

    // isNewFollower null means no known follow time, and true means a follow too recent. With the
    // follow-length experiment on, a minimum of ALL still allows requests in both cases, and other
    // minimums show the length-specific reason. With it off, the generic followers or
    // new-followers reason is shown. A follower past the threshold may request.
    private fun createRequestButtonForFollowersMode(
        isNewFollower: Boolean?,
        isSelfInQueue: Boolean,
        minFollowLength: MinFollowLength
    ) : RequestButtonState {
        return when {
            isNewFollower == null -> {
                if (guestStarExperiment.isRequestToJoinFollowLengthRestrictionEnabled()) {
                    when (minFollowLength) {
                        MinFollowLength.ALL -> {
                            if (isSelfInQueue) RequestButtonState.Requested else RequestButtonState.Request.RTJ
                        }
                        else -> {
                            RequestButtonState.Disabled(
                                getStringResourceForMinFollowingLength(minFollowLength)
                            )
                        }
                    }
                } else {
                    RequestButtonState.Disabled(
                        StringResource.fromStringId(
                            R.string.disabled_reason_followers
                        )
                    )
                }
            }
            isNewFollower -> {
                if (guestStarExperiment.isRequestToJoinFollowLengthRestrictionEnabled()) {
                    when (minFollowLength) {
                        MinFollowLength.ALL -> {
                            if (isSelfInQueue) RequestButtonState.Requested else RequestButtonState.Request.RTJ
                        }
                        else -> {
                            RequestButtonState.Disabled(
                                getStringResourceForMinFollowingLength(minFollowLength)
                            )
                        }
                    }
                } else {
                    RequestButtonState.Disabled(
                        StringResource.fromStringId(
                            R.string.disabled_reason_new_followers
                        )
                    )
                }
            }
            else -> {
                if (isSelfInQueue) RequestButtonState.Requested else RequestButtonState.Request.RTJ
            }
        }
    }

    // Follow and subscribe icons depend on their experiments. FOLLOWERS_AND_SUBS always gets the
    // follow icon, and any other mode, or null, gets none.
    private fun maybeGetQueueInstructionIcon(
        queueUserMode: QueueUserMode?,
        isFollowLengthExperimentEnabled: Boolean,
        isSubLengthExperimentEnabled: Boolean
    ): Int? {
        return when (queueUserMode) {
            QueueUserMode.FOLLOWERS -> if (isFollowLengthExperimentEnabled) drawable.follow else null
            QueueUserMode.SUBS -> if (isSubLengthExperimentEnabled) drawable.subscribe else null
            QueueUserMode.FOLLOWERS_AND_SUBS -> drawable.follow
            else -> null
        }
    }

    // The text follows the icon rules. Followers and subs texts need their experiment and a known
    // minimum, while FOLLOWERS_AND_SUBS needs only a channel name. Any null result hides the
    // instruction in getQueueModeInstruction.
    private fun maybeGetQueueInstructionText(
        queueUserMode: QueueUserMode?,
        isFollowLengthExperimentEnabled: Boolean,
        isSubLengthExperimentEnabled: Boolean,
        minFollowLength: MinFollowLength?,
        minSubLengthMonths: Int?
    ): StringResource? {
        return when (queueUserMode) {
            QueueUserMode.FOLLOWERS -> {
                return minFollowLength?.let {
                    getFollowersOnlyInstructionString(
                        it,
                        isFollowLengthExperimentEnabled
                    )
                }
            }
            QueueUserMode.SUBS -> {
                return minSubLengthMonths?.let {
                    getSubsOnlyInstructionString(
                        it,
                        isSubLengthExperimentEnabled
                    )
                }
            }
            QueueUserMode.FOLLOWERS_AND_SUBS -> {
                getFollowersAndSubsInstructionString()
            }
            else -> null
        }
    }

    // Maps each minimum follow length to its requirement text. ALL names the channel and gives
    // null without a channel name. With the experiment off, nothing is returned.
    private fun getFollowersOnlyInstructionString(
        minFollowLength: MinFollowLength,
        isFollowLengthExperimentEnabled: Boolean?
    ): StringResource? {
        return if (isFollowLengthExperimentEnabled == true) {
            when (minFollowLength) {
                MinFollowLength.TEN_MINUTES -> StringResource.fromStringId(R.string.request_to_join_follow_requirement_10_minutes)
                MinFollowLength.THIRTY_MINUTES -> StringResource.fromStringId(R.string.request_to_join_follow_requirement_30_minutes)
                MinFollowLength.ONE_HOUR -> StringResource.fromStringId(R.string.request_to_join_follow_requirement_1_hour)
                MinFollowLength.ONE_DAY -> StringResource.fromStringId(R.string.request_to_join_follow_requirement_1_day)
                MinFollowLength.ONE_WEEK -> StringResource.fromStringId(R.string.request_to_join_follow_requirement_1_week)
                MinFollowLength.ONE_MONTH -> StringResource.fromStringId(R.string.request_to_join_follow_requirement_1_month)
                MinFollowLength.THREE_MONTHS -> StringResource.fromStringId(R.string.request_to_join_follow_requirement_3_months)
                MinFollowLength.ALL -> {
                    channelName?.let { StringResource.fromStringId(R.string.request_to_join_follow_requirement_0_minutes, channelName) }
                }
            }
        } else {
            null
        }
    }

    private fun getFollowersAndSubsInstructionString(): StringResource? {
        return channelName?.let { StringResource.fromStringId(R.string.request_to_join_followers_and_subscribers_requirement, channelName) }
    }

    // 0 months names the channel, non-multiples of 12 use the months plural, and multiples of 12
    // the years plural, matching the split in getSubRequirementDisabledStateForExperiment.
    private fun getSubsOnlyInstructionString(minSubLengthMonths: Int, isSubLengthExperimentEnabled: Boolean?): StringResource? {
        return if (isSubLengthExperimentEnabled == true) {
            when {
                minSubLengthMonths == 0 -> {
                    channelName?.let { StringResource.fromStringId(R.string.request_to_join_subscriber_requirement_none, channelName) }
                }
                minSubLengthMonths % 12 != 0 -> {
                    StringResource.fromPluralId(
                        R.plurals.request_to_join_subscriber_requirement_months,
                        minSubLengthMonths,
                        minSubLengthMonths
                    )
                }
                else -> {
                    StringResource.fromPluralId(
                        R.plurals.request_to_join_subscriber_requirement_years,
                        minSubLengthMonths / 12,
                        minSubLengthMonths / 12
                    )
                }
            }
        } else {
            null
        }
    }

    // Reason text for followers not yet past the minimum. createRequestButtonForFollowersMode
    // matches ALL before calling this, so the ALL branch is not reached from there.
    private fun getStringResourceForMinFollowingLength(minFollowLength: MinFollowLength): StringResource {
        return when (minFollowLength) {
            MinFollowLength.TEN_MINUTES -> StringResource.fromStringId(R.string.disabled_reason_new_followers_10_minutes)
            MinFollowLength.THIRTY_MINUTES -> StringResource.fromStringId(R.string.disabled_reason_new_followers_30_minutes)
            MinFollowLength.ONE_HOUR -> StringResource.fromStringId(R.string.disabled_reason_new_followers_1_hour)
            MinFollowLength.ONE_DAY -> StringResource.fromStringId(R.string.disabled_reason_new_followers_1_day)
            MinFollowLength.ONE_WEEK -> StringResource.fromStringId(R.string.disabled_reason_new_followers_1_week)
            MinFollowLength.ONE_MONTH -> StringResource.fromStringId(R.string.disabled_reason_new_followers_1_month)
            MinFollowLength.THREE_MONTHS -> StringResource.fromStringId(R.string.disabled_reason_new_followers_3_months)
            MinFollowLength.ALL -> StringResource.fromEmpty()
        }
    }

    // Logs the impression matching the button actually built: RequestsOn for any Request,
    // Requested for Requested, and the caller's reason for Disabled. Join and PhoneVerification
    // log nothing.
    private fun trackImpressionForUserMode(state: RequestButtonState, impression: RequestImpression, sessionId: String?, streamModel: StreamModel?) {
        when(state) {
            is RequestButtonState.Request-> trackImpression(RequestImpression.RequestsOn, sessionId, streamModel, false)
            is RequestButtonState.Requested -> trackImpression(RequestImpression.Requested, sessionId, streamModel, false)
            is RequestButtonState.Disabled -> trackImpression(impression, sessionId, streamModel, false)
            else -> {}
        }
    }

    // Reports the injected channelId and the stream model's id. The last flag is true only from
    // the dropper branch of rendering.
    private fun trackImpression(
        impression: RequestImpression,
        sessionId: String?,
        streamModel: StreamModel?,
        isVisible: Boolean
    ) {
        guestStarTracker.trackRequestImpression(
            channelId,
            sessionId,
            streamModel?.id,
            impression,
            isVisible
        )
    }

    // Returns null when the follow time is unknown. Otherwise it returns whether the user followed
    // within a threshold in minutes. FOLLOWERS uses the queue minimum when the follow-length
    // experiment is on (0 if unknown) or 30 otherwise; ALL uses 0; every other mode, including
    // null, uses 30. Example: a 30-minute threshold is 1800 s, so a follow 600 s ago gives true
    // and one 2000 s ago gives false.
    private fun isNewFollower(
        relationship: UserChannelRelationship?,
        queueUserMode: QueueUserMode?,
        minFollowLength: MinFollowLength?
    ) = when (queueUserMode) {
        QueueUserMode.FOLLOWERS -> {
            if (guestStarExperiment.isRequestToJoinFollowLengthRestrictionEnabled()) {
                minFollowLength?.minutes?.toLong() ?: 0L
            } else {
                30L
            }
        }
        else -> {
            when (queueUserMode) {
                QueueUserMode.ALL -> 0L
                else -> 30L
            }
        }
    }.let {
        // The comparison is strict, so a follow exactly at the threshold counts as not new, and a
        // 0 threshold gives false for any past follow time.
        relationship?.followedAt?.let { followedAt ->
            dateUtilWrapper.secondsBetweenTodayAnd(followedAt) < TimeUnit.MINUTES.toSeconds(it)
        }
    }

    // showChatOverlay reads viewDelegate, which attach sets; if it is still null after inflate, no
    // display request is pushed. Back press is routed through the state machine as
    // BackButtonClicked, which leads to hide.
    fun show() {
        viewFactory.inflate()
        showChatOverlay()
        backPressManager.enableBackPressFor(this@GuestStarRequestsPresenter) {
            stateMachine.pushEvent(UpdateEvent.View.BackButtonClicked)
        }
        stateMachine.pushEvent(UpdateEvent.VisibilityUpdated(isVisible = true))
        guestStarChatOverlayVisibilityObserver.updateVisibility(viewDelegate)
    }

    // viewDelegate is cleared first, so updateVisibility receives null and later API callbacks
    // cannot show snackbars. Setting visibility to false stops impressions in the queue branch of
    // rendering.
    fun hide() {
        viewDelegate = null
        viewFactory.detach()
        hideChatOverlay()
        backPressManager.disableBackPressFor(this@GuestStarRequestsPresenter)
        stateMachine.pushEvent(UpdateEvent.VisibilityUpdated(isVisible = false))
        guestStarChatOverlayVisibilityObserver.updateVisibility(viewDelegate)
    }

    // Builds tracking from the receiver State, which in processStateUpdates is the state before
    // the triggering event.
    internal fun State.trackRequestAction(requestAction: RequestAction): Action =
        Action.TrackRequestAction(
            sessionId = sessionId,
            streamModel = streamModel,
            requestAction = requestAction,
            isEligibleDropper = isEligibleDropper
        )

    // Asks the theatre chat to display this delegate as the chat overlay, and does nothing while
    // no delegate is attached.
    private fun showChatOverlay() {
        viewDelegate?.let {
            theatreChatRequestUpdater.pushUpdate(
                TheatreChatRequest.ChatOverlayDisplayRequested(
                    viewDelegate = it
                )
            )
        }
    }

    private fun hideChatOverlay() {
        theatreChatRequestUpdater.pushUpdate(TheatreChatRequest.ChatOverlayHideRequested)
    }

    // Records an explicit request keyed by the current user id and the channel id;
    // removeChannelFromRtjCache removes the same key.
    private fun addChannelToRtjCache(channelId: String) {
        val userId = twitchAccountManager.getUserId().toString()
        guestStarRequestToJoinCache.addExplicitRequestForChannel(userId, channelId)
    }

    private fun removeChannelFromRtjCache(channelId: String) {
        val userId = twitchAccountManager.getUserId().toString()
        guestStarRequestToJoinCache.removeExplicitRequestForChannel(userId, channelId)
    }

    // Follows the current stream model and, for each new channel id, combines that host's drop-in
    // eligibility with its request. switchMap drops the previous channel's streams. combineLatest
    // emits only after both sources have emitted, then again on each change of either. Non-Success
    // request responses become a null request.
    private fun observeDropInChanges() {
        val dropInDataObserver = onActiveAndAttachedObservable()
            .switchMapFlowable(
                streamModelProvider.dataObserver()
            )
            .distinctUntilChanged { streamModel: StreamModel -> streamModel.channelId }
            .doOnNext {
                stateMachine.pushEvent(UpdateEvent.StreamModelChanged(it))
            }
            .switchMap { streamModel ->
                Flowable.combineLatest(
                    dropInsRepository.observeDropInEligibility(streamModel.channelId.toString()),
                    dropInsRepository.observeDropInRequest(streamModel.channelId.toString())
                ) { isEligible: Boolean, dropInRequest: DropInRequestResponse -> Pair(isEligible, dropInRequest) }
            }
        directSubscribe(
            dropInDataObserver,
            onNext = { (isEligible, dropInRequest) ->
                stateMachine.pushEvent(
                    UpdateEvent.DropInDataUpdated(
                        isEligible = isEligible,
                        dropInRequest = (dropInRequest as? DropInRequestResponse.Success)?.request
                    )
                )
            }
        )
    }
}
