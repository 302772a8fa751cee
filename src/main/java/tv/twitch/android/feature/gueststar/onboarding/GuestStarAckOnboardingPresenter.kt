/*
 * Drives the Guest Star acknowledgement screen, where an invited or participating user confirms
 * the rules before joining a host's broadcast. Session updates from the repository, view clicks,
 * invite-API results and configuration changes all become UpdateEvents pushed into one
 * StateMachine. processUpdateEvent turns each event into a new State plus optional Actions.
 * handleAction then performs navigation, dialogs, API calls and tracking, while observeViewActions
 * shows view-only actions on the attached view delegate. The state remembers the latest session,
 * the broadcaster names shown in the view, and whether the screen impression has already been
 * tracked.
 */
package tv.twitch.android.feature.gueststar.onboarding

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import java.util.UUID

import javax.inject.Inject

import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.gueststar.broadcast.GuestStarBroadcastModel
import tv.twitch.android.feature.gueststar.broadcast.call.GuestStarSnackbarUtil
import tv.twitch.android.feature.gueststar.data.GuestStarSessionStateRepository
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.models.SettingsExtras
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.routing.routers.WebViewRouter
import tv.twitch.android.shared.gueststar.GuestStarParticipationTracker
import tv.twitch.android.shared.gueststar.GuestStarPhoneNumberTrackingExtras
import tv.twitch.android.shared.gueststar.pub.GuestStarPreferences
import tv.twitch.android.shared.gueststar.pub.IGuestStarApi
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestAction
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarGuestEntryPoint
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarParticipationTrackingProperties
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarPhoneVerificationContext
import tv.twitch.android.shared.gueststar.pub.analytics.GuestStarScreen
import tv.twitch.android.shared.gueststar.pub.models.GuestStarControlSettings
import tv.twitch.android.shared.gueststar.pub.models.GuestStarInviteReadyState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.gueststar.pub.models.ParticipationState
import tv.twitch.android.shared.gueststar.pub.models.RequestToJoinHostQueueInfo
import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateErrorCode
import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateResponse
import tv.twitch.android.util.Logger

/**
 * Owns the beta-notice sub-presenter and forwards lifecycle events to it. The guest entry point is
 * passed through unchanged to impression tracking.
 */
class GuestStarAckOnboardingPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience,
    private val accountManager: TwitchAccountManager,
    private val betaNoticePresenter: GuestStarBetaNoticePresenter,
    private val dialogRouter: DialogRouter,
    private val guestStarApi: IGuestStarApi,
    private val guestStarPreferences: GuestStarPreferences,
    private val guestStarRouter: InternalGuestStarRouter,
    private val sessionStateRepository: GuestStarSessionStateRepository,
    private val guestStarSnackbarUtil: GuestStarSnackbarUtil,
    private val settingsRouter: SettingsRouter,
    private val webViewRouter: WebViewRouter,
    private val guestStarParticipationTracker: GuestStarParticipationTracker,
    private val guestEntryPoint: GuestStarGuestEntryPoint,
) : RxPresenter<GuestStarAckOnboardingPresenter.State, GuestStarAckOnboardingViewDelegate>() {

    /**
     * The initial state reads orientation from the activity at construction. Session and
     * broadcaster fields start null until the first repository emission.
     */
    private val stateMachine = StateMachine(
        initialState = State(isPortraitMode = experience.isPortraitMode(activity)),
        actionHandler = ::handleAction,
        processor = ::processUpdateEvent,
    )

    /**
     * The state machine is registered before the observers below start pushing events into it.
     */
    init {
        registerSubPresentersForLifecycleEvents(betaNoticePresenter)
        registerStateMachine(stateMachine)

        // Rendering, session observation and view-action observation are each set up once here for
        // the presenter's whole lifetime; each stream is tied to the presenter's own lifecycle
        // streams.
        renderViewDelegateState()
        observeSessionStateUpdates()
        observeViewActions()
    }

    /**
     * Subscribes to repository session updates only while the presenter is active and a view is
     * attached. switchMap drops the old subscription when that condition changes.
     */
    private fun observeSessionStateUpdates() {
        onActiveAndAttachedObservable()
            .switchMapFlowable(sessionStateRepository.stateObserver)
            .directSubscribe { state -> stateMachine.pushEvent(UpdateEvent.SessionStateUpdated(state)) }
    }

    /**
     * Pure reducer: returns the next State and any Actions, without side effects. Those run later
     * in handleAction.
     */
    private fun processUpdateEvent(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        return when (event) {
            is UpdateEvent.SessionStateUpdated -> {
                when (val session = event.session) {
                    is GuestStarSessionState.ActiveSession -> {
                        // Invited and Participant users stay on this screen and may get an
                        // impression event. A Viewer has no invite, so they are sent to the
                        // not-invited screen.
                        val action = when (session.loggedInUser.participationState) {
                            is ParticipationState.Invited,
                            is ParticipationState.Participant -> {
                                val trackAction = Action.TrackAckOnboardingScreenImpressions(
                                    trackingProperties = GuestStarParticipationTrackingProperties(
                                        sessionId = session.sessionId,
                                        channelId = session.hostChannel.userId.toInt(),
                                        broadcastId = session.streamState.broadcastId,
                                        screen = GuestStarScreen.ACKNOWLEDGEMENT,
                                    )
                                )
                                // Only the first ActiveSession emission for an invited or
                                // participating user yields the impression action; later emissions
                                // give null, so repeated session updates do not re-track.
                                trackAction.takeIf { !state.hasTrackedFirstImpression }
                            }
                            is ParticipationState.Viewer -> {
                                Action.NavigateToNotInvitedScreen(
                                    hostChannel = session.streamState.host.userModel,
                                )
                            }
                        }
                        // The flag is set once the impression action is emitted and stays true
                        // afterwards, because it is ORed with its old value. Broadcaster names
                        // come from the stream host's user model on every update.
                        plus(
                            state.copy(
                                sessionState = session,
                                broadcasterName = session.streamState.host.userModel.userName,
                                broadcasterDisplayName = session.streamState.host.userModel.displayName,
                                hasTrackedFirstImpression = state.hasTrackedFirstImpression ||
                                    action is Action.TrackAckOnboardingScreenImpressions,
                            ),
                            action,
                        )
                    }
                    is GuestStarSessionState.InvalidSession,
                    is GuestStarSessionState.NoSession -> {
                        // An invalid or missing session keeps the old state unchanged and
                        // redirects, using whatever host channel the session object carries.
                        plus(
                            state,
                            Action.NavigateToNotInvitedScreen(
                                hostChannel = session.hostChannel,
                            ),
                        )
                    }
                }
            }
            is UpdateEvent.ConfigChanged -> {
                // Only orientation is recomputed on configuration change; the rest of the state is
                // kept as is.
                noAction(state.copy(isPortraitMode = experience.isPortraitMode(activity)))
            }
            is UpdateEvent.AcknowledgementsConfirmed -> {
                // listOfNotNull drops either action when it is null. With no ActiveSession in
                // state, confirming produces no actions at all. With an active session it yields
                // the next step plus a CONTINUE tracking action.
                state.plus(
                    actions = listOfNotNull(
                        getAckConfirmedAction(state),
                        (state.sessionState as? GuestStarSessionState.ActiveSession)?.let {
                            // The host channel's userId string is parsed to an Int for the
                            // tracking properties, as in the impression action above.
                            Action.TrackAckOnboardingActions(
                                trackingProperties = GuestStarParticipationTrackingProperties(
                                    sessionId = it.sessionId,
                                    channelId = it.hostChannel.userId.toInt(),
                                    broadcastId = it.streamState.broadcastId,
                                    screen = GuestStarScreen.ACKNOWLEDGEMENT,
                                ),
                                action = GuestStarGuestAction.CONTINUE,
                            )
                        },
                    ),
                )
            }
            is UpdateEvent.CommunityGuidelinesClicked -> plus(state, Action.NavigateToCommunityGuidelines)
            is UpdateEvent.UpdateInviteStateSuccess -> {
                // Success uses the session stored in state, not the one at request time, to find
                // the caller's current call audio and video settings.
                when (val session = state.sessionState) {
                    is GuestStarSessionState.ActiveSession -> {
                        val participationState = session.loggedInUser.participationState
                        // If the stored state still shows the user as Invited, participant is
                        // null, so no call participant matches and both settings are passed as
                        // null.
                        val participant = (participationState as? ParticipationState.Participant)
                        val connectionModel = participant?.callConnectionModel
                        // Matches the session's participant list against the logged-in user's call
                        // connection id; the first match wins.
                        val callParticipant = session.participants.firstOrNull {
                            it.participantId == connectionModel?.participantId
                        }
                        plus(
                            state,
                            Action.NavigateToJoinFlow(
                                sessionId = event.sessionId,
                                host = event.host,
                                userAudioSettings = callParticipant?.audioSettings,
                                userVideoSettings = callParticipant?.videoSettings,
                                hostQueueInfo = session.hostQueueInfo,
                            ),
                        )
                    }
                    is GuestStarSessionState.InvalidSession,
                    is GuestStarSessionState.NoSession,
                    null -> plus(
                        state,
                        Action.NavigateToNotInvitedScreen(
                            hostChannel = event.host,
                        ),
                    )
                }
            }
            is UpdateEvent.UpdateInviteStateError -> {
                // The error code is logged, and a view-only action is emitted so the snackbar is
                // shown through observeViewActions.
                Logger.e("Error updating invite state: ${event.error}")
                plus(state, Action.View.ShowUpdateInviteError)
            }
        }
    }

    /**
     * Chooses the next step after the user confirms. It returns null when there is no active
     * session, which the caller drops via listOfNotNull.
     */
    private fun getAckConfirmedAction(state: State): Action? {
        val session = state.sessionState as? GuestStarSessionState.ActiveSession ?: return null
        return when (val user = session.loggedInUser.participationState) {
            is ParticipationState.Invited -> {
                // Verification is required only when the invite asks for it and the account has no
                // non-blank phone number. Example: verificationRequired=true with phoneNumber null
                // leads to the verify prompt; with phoneNumber "555..." it accepts the invite.
                if (user.verificationRequired && !isAccountVerified()) {
                    Action.ShowVerifyAccountPrompt(
                        sessionId = session.sessionId,
                        channelId = session.hostChannel.userId,
                    )
                } else {
                    Action.UpdateInviteState(
                        sessionId = session.sessionId,
                        host = session.streamState.host.userModel,
                    )
                }
            }
            is ParticipationState.Participant -> {
                // An existing participant skips the invite update and goes straight to the join
                // flow, carrying the audio and video settings found for their connection id.
                val callConnectionModel = user.callConnectionModel
                val callParticipant = session.participants.firstOrNull {
                    it.participantId == callConnectionModel.participantId
                }
                Action.NavigateToJoinFlow(
                    sessionId = session.sessionId,
                    host = session.streamState.host.userModel,
                    userAudioSettings = callParticipant?.audioSettings,
                    userVideoSettings = callParticipant?.videoSettings,
                    hostQueueInfo = session.hostQueueInfo,
                )
            }
            is ParticipationState.Viewer -> {
                // A Viewer confirming has no invite to accept, so the same error snackbar is
                // reused.
                Action.View.ShowUpdateInviteError
            }
        }
    }

    /**
     * Side-effect half of the state machine. Every Action except the view-only one is handled
     * here.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.NavigateToNotInvitedScreen -> {
                guestStarRouter.showNotInvitedScreen(
                    activity = activity,
                    model = action.hostChannel,
                )
            }
            is Action.NavigateToCommunityGuidelines -> navigateToCommunityGuidelines()
            is Action.ShowVerifyAccountPrompt -> {
                showVerifyAccountDialog(
                    activity = activity,
                    sessionId = action.sessionId,
                    channelId = action.channelId,
                )
            }
            is Action.UpdateInviteState -> {
                tryUpdateInviteState(
                    sessionId = action.sessionId,
                    host = action.host,
                )
            }
            is Action.NavigateToJoinFlow -> {
                navigateToJoinFlow(
                    sessionId = action.sessionId,
                    host = action.host,
                    userAudioSettings = action.userAudioSettings,
                    userVideoSettings = action.userVideoSettings,
                    hostQueueInfo = action.hostQueueInfo,
                )
            }
            is Action.TrackAckOnboardingActions -> {
                trackGuestActions(
                    properties = action.trackingProperties,
                    action = action.action,
                )
            }
            is Action.TrackAckOnboardingScreenImpressions -> {
                trackGuestImpressions(properties = action.trackingProperties)
            }
            is Action.View.ShowUpdateInviteError -> {
                // Handled in observeViewActions
            }
        }
    }

    /**
     * Maps each (view, state) pair to the view delegate's narrower State. distinctUntilChanged
     * skips render calls when neither the view nor the mapped fields change, for example on a
     * session update with the same host.
     */
    private fun renderViewDelegateState() {
        viewAndStateObserver().map { (viewDelegate, state) ->
            viewDelegate to GuestStarAckOnboardingViewDelegate.State(
                isSessionActive = state.sessionState is GuestStarSessionState.ActiveSession,
                isPortraitMode = state.isPortraitMode,
                broadcasterDisplayName = state.broadcasterDisplayName,
                broadcasterName = state.broadcasterName,
            )
        }.distinctUntilChanged().directSubscribe { (viewDelegate, viewState) ->
            viewDelegate.render(viewState)
        }
    }

    /**
     * On each attach, the beta-notice sheet is rebound to the new view's bottom sheet, and view
     * events are subscribed until detach.
     */
    override fun attach(viewDelegate: GuestStarAckOnboardingViewDelegate) {
        super.attach(viewDelegate)
        betaNoticePresenter.registerBottomSheet(viewDelegate.bottomSheetViewDelegate)
        // The preference flag is written before show(), so the notice appears only once across
        // attaches and app runs, even if showing fails.
        if (!guestStarPreferences.didShowGuestStarBetaNotice) {
            guestStarPreferences.didShowGuestStarBetaNotice = true
            betaNoticePresenter.show()
        }
        viewDelegate.eventObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { handleViewEvent(it) }
    }

    /**
     * Each view event is forwarded as a state-machine event, so the reducer decides what happens.
     */
    private fun handleViewEvent(event: GuestStarAckOnboardingViewDelegate.Event) {
        when (event) {
            GuestStarAckOnboardingViewDelegate.Event.CommunityGuidelinesClicked -> {
                stateMachine.pushEvent(UpdateEvent.CommunityGuidelinesClicked)
            }
            GuestStarAckOnboardingViewDelegate.Event.ConfirmationClicked -> {
                stateMachine.pushEvent(UpdateEvent.AcknowledgementsConfirmed)
            }
        }
    }

    /**
     * Only Action.View subtypes reach this subscription. switchMap ties it to the current view
     * delegate, and if the delegate reference is gone it yields nothing until the next view
     * emission.
     */
    private fun observeViewActions() {
        viewObserver()
            .switchMap { viewDelegate ->
                viewDelegate.get()?.let { viewDelegate ->
                    stateMachine
                        .observeActions()
                        .ofType(Action.View::class.java)
                        .map { action -> viewDelegate to action }
                } ?: Flowable.empty()
            }
            .directSubscribe { (viewDelegate, action) ->
                when (action) {
                    is Action.View.ShowUpdateInviteError -> {
                        // The failure text goes through the snackbar util's hair-check error
                        // builder.
                        viewDelegate.showSnackbar(
                            guestStarSnackbarUtil.getHairCheckError(
                                StringResource.fromStringId(R.string.guest_star_failed_to_accept_invite),
                            ),
                        )
                    }
                }
            }
    }

    /**
     * Opens the community guidelines in an in-app web view. Both the URL and the title come from
     * string resources.
     */
    private fun navigateToCommunityGuidelines() {
        webViewRouter.showWebViewActivity(
            activity,
            R.string.community_guidelines_url,
            R.string.community_guidelines,
        )
    }

    /**
     * Accepts the invite through the API, using the signed-in user's id as the invite id. The
     * result comes back as an UpdateEvent so the reducer decides where to navigate.
     */
    private fun tryUpdateInviteState(
        sessionId: String,
        host: GuestStarUserModel,
    ) {
        val userId = accountManager.userId

        // With userId 0, no request is sent and no event is pushed, so the screen stays as it is.
        if (userId != 0) {
            // Both a typed Error response and a thrown error end as UpdateInviteStateError. A
            // thrown error maps to UnknownError, and both show the same snackbar.
            guestStarApi.updateGuestStarInviteStatus(
                sessionId = sessionId,
                inviteId = userId.toString(),
                state = GuestStarInviteReadyState.Accepted,
            ).asyncSubscribe(
                { response ->
                    when (response) {
                        is UpdateGuestStarInviteStateResponse.Success -> {
                            stateMachine.pushEvent(
                                UpdateEvent.UpdateInviteStateSuccess(
                                    sessionId = sessionId,
                                    host = host,
                                ),
                            )
                        }
                        is UpdateGuestStarInviteStateResponse.Error -> {
                            stateMachine.pushEvent(
                                UpdateEvent.UpdateInviteStateError(
                                    error = response.code,
                                ),
                            )
                        }
                    }
                },
                {
                    stateMachine.pushEvent(
                        UpdateEvent.UpdateInviteStateError(
                            error = UpdateGuestStarInviteStateErrorCode.UnknownError,
                        ),
                    )
                },
            )
        }
    }

    /**
     * Builds the broadcast model for the guest call screen and hands it to the Guest Star router.
     */
    private fun navigateToJoinFlow(
        sessionId: String,
        host: GuestStarUserModel,
        userAudioSettings: GuestStarControlSettings?,
        userVideoSettings: GuestStarControlSettings?,
        hostQueueInfo: RequestToJoinHostQueueInfo?,
    ) {
        // A new random UUID nonce is made on each navigation, so two confirmations produce
        // different publisher nonces.
        val broadcast = GuestStarBroadcastModel(
            sessionId = sessionId,
            host = host,
            publisherNonce = UUID.randomUUID().toString(),
            showReconnectionToastOnLaunch = false,
            userAudioSettings = userAudioSettings,
            userVideoSettings = userVideoSettings,
            hostQueueInfo = hostQueueInfo,
        )
        guestStarRouter.showGuestStarBroadcast(
            activity = activity,
            broadcastModel = broadcast,
        )
    }

    /**
     * Counts as verified only when a phone number exists and is not blank. Example: null fails, "
     * " fails, "555" passes.
     */
    private fun isAccountVerified(): Boolean {
        val phoneNumber = accountManager.phoneNumber
        return phoneNumber != null && !phoneNumber.isBlank()
    }

    /**
     * Tracks that the dialog was shown, then shows a two-button alert. The confirm button
     * dismisses and opens phone settings; cancel only dismisses. Neither button pushes an event,
     * so the user must confirm again afterwards.
     */
    private fun showVerifyAccountDialog(
        activity: FragmentActivity,
        sessionId: String,
        channelId: String,
    ) {
        guestStarParticipationTracker.trackVerifyAccountDialog(
            channelId = channelId,
            sessionId = sessionId,
        )
        val title = activity.getText(R.string.guest_star_verify_phone_title)
        val body = activity.getText(R.string.guest_star_verify_phone_body)
        val verifyButtonData = TwitchAlertDialogButtonModel.Default(
            text = activity.getText(R.string.guest_star_verify_phone_confirm),
            clickListener = {
                it.dismiss()
                goToSettings(
                    activity = activity,
                    sessionId = sessionId,
                )
            },
        )
        val cancelButtonData = TwitchAlertDialogButtonModel.Default(
            text = activity.getText(R.string.guest_star_verify_phone_cancel),
            clickListener = { it.dismiss() },
        )

        // The verify button is the primary action and cancel is the secondary action.
        dialogRouter.showTwitchAlertDialog(
            activity = activity,
            title = title,
            subText = body,
            primaryAction = verifyButtonData,
            secondaryAction = cancelButtonData,
        )
    }

    /**
     * Opens the phone-number settings screen with Guest Star invite context and the session id as
     * tracking extras.
     */
    private fun goToSettings(
        activity: FragmentActivity,
        sessionId: String,
    ) {
        settingsRouter.showSettings(
            activity,
            SettingsDestination.PhoneNumberSettings,
            medium = "guest_star_guest_join_session",
            context = GuestStarPhoneVerificationContext.GUEST_STAR_INVITE.value,
            settingsExtras = SettingsExtras(
                properties = GuestStarPhoneNumberTrackingExtras(sessionId),
            ),
        )
    }

    /**
     * Reports a screen impression, adding the presenter's injected guest entry point to the given
     * tracking properties.
     */
    private fun trackGuestImpressions(properties: GuestStarParticipationTrackingProperties) {
        guestStarParticipationTracker.trackGuestImpression(
            channelId = properties.channelId,
            sessionId = properties.sessionId,
            broadcastId = properties.broadcastId,
            screen = properties.screen,
            guestEntryPoint = guestEntryPoint,
        )
    }

    /**
     * Reports a guest action on a screen. Unlike impressions, the entry point is not included.
     */
    private fun trackGuestActions(
        properties: GuestStarParticipationTrackingProperties,
        action: GuestStarGuestAction,
    ) {
        guestStarParticipationTracker.trackGuestAction(
            channelId = properties.channelId,
            sessionId = properties.sessionId,
            broadcastId = properties.broadcastId,
            screen = properties.screen,
            action = action,
        )
    }

    /**
     * The superclass is notified first, and then orientation is refreshed through the reducer.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        stateMachine.pushEvent(UpdateEvent.ConfigChanged)
    }

    /**
     * Actions emitted by the reducer. View subtypes are rendered by observeViewActions, and all
     * others are performed in handleAction.
     */
    sealed class Action : PresenterAction {
        // View Actions
        sealed class View : Action() {
            /**
             * Shown as a snackbar on the current view; handleAction does nothing for it.
             */
            object ShowUpdateInviteError : View()
        }

        object NavigateToCommunityGuidelines : Action()

        /**
         * channelId stays a String here, unlike the Int channel id in the tracking properties.
         */
        data class ShowVerifyAccountPrompt(
            val sessionId: String,
            val channelId: String,
        ) : Action()

        data class UpdateInviteState(
            val sessionId: String,
            val host: GuestStarUserModel,
        ) : Action()

        data class NavigateToJoinFlow(
            val sessionId: String,
            val host: GuestStarUserModel,
            val userAudioSettings: GuestStarControlSettings?,
            val userVideoSettings: GuestStarControlSettings?,
            val hostQueueInfo: RequestToJoinHostQueueInfo?,
        ) : Action()

        /**
         * hostChannel is nullable because some session states may lack a host; the router receives
         * it as is.
         */
        data class NavigateToNotInvitedScreen(
            val hostChannel: GuestStarUserModel?,
        ) : Action()

        /**
         * Emitted at most once per presenter, guarded by State.hasTrackedFirstImpression.
         */
        data class TrackAckOnboardingScreenImpressions(
            val trackingProperties: GuestStarParticipationTrackingProperties,
        ) : Action()

        data class TrackAckOnboardingActions(
            val trackingProperties: GuestStarParticipationTrackingProperties,
            val action: GuestStarGuestAction,
        ) : Action()
    }

    /**
     * isPortraitMode has no default and is always set from the activity. sessionState stays null
     * until the repository first emits.
     */
    data class State(
        val sessionState: GuestStarSessionState? = null,
        val broadcasterName: String? = null,
        val broadcasterDisplayName: String? = null,
        val hasTrackedFirstImpression: Boolean = false,
        val isPortraitMode: Boolean,
    ) : PresenterState, ViewDelegateState

    /**
     * Inputs to the reducer from the repository, the view, the invite API and configuration
     * changes.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object CommunityGuidelinesClicked : UpdateEvent()
        object AcknowledgementsConfirmed : UpdateEvent()

        data class UpdateInviteStateSuccess(
            val sessionId: String,
            val host: GuestStarUserModel,
        ) : UpdateEvent()

        data class UpdateInviteStateError(
            val error: UpdateGuestStarInviteStateErrorCode,
        ) : UpdateEvent()

        object ConfigChanged : UpdateEvent()

        /**
         * Carries each repository emission unchanged. The reducer stores it only when it is an
         * ActiveSession.
         */
        data class SessionStateUpdated(val session: GuestStarSessionState) : UpdateEvent()
    }
}
