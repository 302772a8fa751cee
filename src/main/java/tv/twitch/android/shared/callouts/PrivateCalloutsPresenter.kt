/*
 * Drives a single private callout banner in the player through a three-state machine (Empty,
 * Hidden, Visible) held by one StateUpdater. Callouts arrive from the queue manager and become
 * Visible only from Empty; player-mode, chat-drawer and ad signals hide or restore them; channel
 * updates only swap the model, and every remaining event drops the state back to Empty while
 * keeping the channel model. Three subscribers react to the same transitions: one inflates or
 * detaches the view and advances the queue, one turns transitions into PrivateCalloutsUpdate
 * messages and local actions, and one sends watch-streak analytics. Fields cached from injected
 * streams (channel, stream, guest-star session, drop-in eligibility, ad state) feed tracking and
 * callout text.
 */
package tv.twitch.android.shared.callouts

import androidx.fragment.app.FragmentActivity
import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.Maybe
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewStateAndConfigurationChangeObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.callouts.debug.PrivateCalloutsDebugPresenter
import tv.twitch.android.shared.callouts.event.PrivateCalloutsUpdateRequest
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommonModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsUpdate
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.chat.pub.api.CommunityMomentsApi
import tv.twitch.android.shared.chat.settings.data.UserPreferencesServiceManager
import tv.twitch.android.shared.gueststar.GuestStarRequestToJoinRepository
import tv.twitch.android.shared.gueststar.GuestStarRequestToJoinTracker
import tv.twitch.android.shared.gueststar.RequestAction
import tv.twitch.android.shared.gueststar.RequestActionLocation
import tv.twitch.android.shared.gueststar.RequestImpression
import tv.twitch.android.shared.gueststar.dropins.DropInsRepository
import tv.twitch.android.shared.gueststar.pub.models.GuestStarSessionForViewerResponse
import tv.twitch.android.shared.messageinput.pub.ChatMessageInputRequest
import tv.twitch.android.shared.messageinput.pub.ChatWidgetVisibilityObserver
import tv.twitch.android.shared.messageinput.pub.MessageInputComponent
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.RandomUtil
import tv.twitch.android.util.ToastUtil

/**
 * The constructor parameters without val (debug presenter, debug flag, ads state provider, chat
 * properties provider, stream model provider) are used only inside init.
 */
class PrivateCalloutsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val privateCalloutsQueueManager: PrivateCalloutsQueueManager,
    private val privateCalloutsExperiment: PrivateCalloutsExperiment,
    private val viewDelegateFactory: PrivateCalloutsViewFactory,
    privateCalloutsDebugPresenter: Lazy<PrivateCalloutsDebugPresenter>,
    @Named("privateCalloutsDebugEventsEnabled") debugCalloutsEnabled: Boolean,
    private val primaryFragmentActivityBannerProvider: PrimaryFragmentActivityBannerProvider,
    private val chatWidgetVisibilityObserver: ChatWidgetVisibilityObserver,
    private val coreDateUtil: CoreDateUtil,
    theatreAdsStateProvider: TheatreAdsStateProvider,
    private val privateCalloutsTracker: PrivateCalloutsTracker,
    private val userPreferencesServiceManager: UserPreferencesServiceManager,
    chatPropertiesProvider: IChatPropertiesProvider,
    private val communityMomentsApi: CommunityMomentsApi,
    private val confirmMomentClaimPresenter: ConfirmMomentClaimPresenter,
    private val toastUtil: Lazy<ToastUtil>,
    private val guestStarTracker: GuestStarRequestToJoinTracker,
    private val requestToJoinRepository: GuestStarRequestToJoinRepository,
    private val chatMessageInputRequestUpdater: DataUpdater<ChatMessageInputRequest>,
    streamModelProvider: DataProvider<StreamModel>,
    private val calloutsUpdateRequestDataProvider: DataProvider<PrivateCalloutsUpdateRequest>,
    private val calloutsUpdateDataUpdater: DataUpdater<PrivateCalloutsUpdate>,
    private val watchStreaksDataProvider: DataProvider<WatchStreakMilestoneState>,
    private val watchStreaksTracker: WatchStreaksTracker,
    private val requestToJoinOverlayEventDispatcher: DataUpdater<Unit>,
    private val dropInsRepository: DropInsRepository,
) : RxPresenter<PrivateCalloutsPresenter.State, PrivateCalloutsViewDelegate>() {

    // Latest channel info from the chat broadcaster stream, null until it emits. Used for tracking
    // and for the display name in community-moment and guest-star titles, which fall back to
    // generic strings while this is null.
    var channelInfo: ChannelInfo? = null
    // Set from the stream provider; supplies broadcast and channel ids for guest-star tracking,
    // and the guest-star impression is skipped while this is null.
    private var streamModel: StreamModel? = null
    // Id of the viewer's active guest-star session, or null when the repository reports no
    // session. Not the same value as the sessionId property below.
    private var guestStarSessionId: String? = null
    // Drop-in eligibility for the current broadcaster; stays null until the repository first emits
    // and is passed unchanged to guest-star impression tracking.
    private var isDropIn: Boolean? = null
    // Mirrors whether a video ad is active; while true, each callout the queue emits is completed
    // without being shown.
    var isAdPlaying: Boolean = false
    // Random 32-character hex id sent with callout impression, dismiss and drop-in click tracking;
    // other classes can read it but only this class assigns it.
    var sessionId = RandomUtil.generateRandomHexadecimal32Characters()
        private set

    // Starts Empty with no channel. This function only maps an event to the next state; all side
    // effects run in the sideEffectObserver subscribers.
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.Empty(null)) {
        override fun processStateUpdate(
            currentState: State,
            updateEvent: UpdateEvent
        ): State {
            // Only the two visibility events, AddCallout and ChannelUpdated can leave a callout on
            // screen; every event in the final group ends it by returning Empty, carrying over
            // only the channel model.
            return when (updateEvent) {
                is UpdateEvent.ComponentVisibility -> handleVisibilityUpdates(currentState, updateEvent.visible)
                is UpdateEvent.AdPlayingEvent -> handleVisibilityInLandscape(currentState, updateEvent.adPlaying)
                is UpdateEvent.AddCallout -> handleAddCallout(currentState, updateEvent)
                is UpdateEvent.ChannelUpdated -> currentState.copyState(channelModel = updateEvent.channelModel)
                is UpdateEvent.ShareCallout,
                is UpdateEvent.AcceptGuestStarInviteCallout,
                is UpdateEvent.CompleteCallout,
                is UpdateEvent.OpenAnimatedEmotesSettings,
                is UpdateEvent.ShowMomentClaim,
                is UpdateEvent.DismissCallout,
                is UpdateEvent.CleanUpOnHide,
                is UpdateEvent.ShowDropInChatOverlay,
                -> State.Empty(currentState.channelModel)
            }
        }
    }

    init {
        registerSubPresenterForLifecycleEvents(privateCalloutsQueueManager)
        registerInternalObjectForLifecycleEvents(theatreAdsStateProvider)
        registerWithContainer(viewDelegateFactory)

        renderViewOnStateChange()

        // Registered before the subscriptions below, which push events into it, are set up.
        registerStateUpdater(stateUpdater)
        subscribeToQueueUpdates()
        subscribeToConfigurationChanges()
        subscribeToSideEffects()
        observeCalloutEvents()
        observeCalloutUpdateRequests()
        observeGuestStarSession()
        trackShownWatchStreakMilestones()

        // distinctUntilChanged drops only a model whose id matches the one just before it, so
        // returning to an earlier stream stores its model again.
        streamModelProvider.dataObserver()
            .distinctUntilChanged { it -> it.id }
            .directSubscribe { streamModel = it }

        // Each ad-state change is stored and also pushed as AdPlayingEvent: true hides a Visible
        // callout in landscape, false restores a Hidden one.
        theatreAdsStateProvider.isVideoAdActive().directSubscribe {
            isAdPlaying = it
            stateUpdater.pushStateUpdate(UpdateEvent.AdPlayingEvent(adPlaying = isAdPlaying))
        }

        // Dagger's Lazy.get() builds the debug presenter only inside this branch, so with the flag
        // off it is never created; the handled event schedules an animated-emotes callout through
        // the real queue manager.
        if (debugCalloutsEnabled) {
            with (privateCalloutsDebugPresenter.get()) {
                attachViewFactory()
                presenterUpdateEventsObserver.directSubscribe {
                    when (it) {
                        is PrivateCalloutsDebugPresenter.PresenterUpdateEvent.AnimatedEmotesSettingsDebugCalloutRequested -> privateCalloutsQueueManager.scheduleAnimatedEmotesSettingsPrivateCallout()
                    }
                }
            }
        }

        sessionId = RandomUtil.generateRandomHexadecimal32Characters()

        // Two separate subscriptions to the broadcaster stream: this one caches channel info, the
        // next resolves drop-in eligibility.
        chatPropertiesProvider.chatBroadcaster()
            .directSubscribe { channelInfo = it.channelInfo }

        // switchMap drops the eligibility stream of the previous broadcaster when a new one
        // arrives, so isDropIn follows the most recent broadcaster once its stream emits.
        chatPropertiesProvider.chatBroadcaster()
            .switchMap { broadcaster ->
                dropInsRepository.observeDropInEligibility(broadcaster.channelInfo.id.toString())
            }
            .directSubscribe { isDropIn = it }
    }

    // Keeps guestStarSessionId in step with the repository: an active session stores its id, no
    // session clears it back to null.
    private fun observeGuestStarSession() {
        requestToJoinRepository.guestStarSessionForViewerObserver().directSubscribe {
            guestStarSessionId = when (it) {
                is GuestStarSessionForViewerResponse.ActiveSession -> it.session.sessionId
                is GuestStarSessionForViewerResponse.NoSession -> null
            }
        }
    }

    // Each callout from the queue goes one of two ways. If the experiment blocks callouts or an ad
    // is playing, CompleteCallout takes the state to Empty, which runs
    // prepareToHidePrivateCallouts and lets observeCalloutEvents report it as completed; otherwise
    // AddCallout tries to show it.
    private fun subscribeToQueueUpdates() {
        privateCalloutsQueueManager.observePrivateCallout().directSubscribe {
            if (privateCalloutsExperiment.shouldPreventCallout() || isAdPlaying) {
                // Complete this event without showing it
                stateUpdater.pushStateUpdate(UpdateEvent.CompleteCallout(it))
            } else {
                stateUpdater.pushStateUpdate(UpdateEvent.AddCallout(it))
            }
        }
    }

    // Re-checks the experiment whenever the view state or configuration changes: a callout that is
    // already Visible is completed if the experiment now prevents callouts.
    private fun subscribeToConfigurationChanges() {
        viewStateAndConfigurationChangeObserver().directSubscribe { (_, newState) ->
            if (privateCalloutsExperiment.shouldPreventCallout() && newState is State.Visible) {
                stateUpdater.pushStateUpdate(UpdateEvent.CompleteCallout(newState.calloutModel))
            }
        }
    }

    // Runs on each state transition. Any transition into Empty hides the view and advances the
    // queue; only Empty to Visible inflates and tracks, so restoring from Hidden neither inflates
    // again nor repeats the impression. The message input learns the callout component is shown
    // exactly when the new state is Visible.
    private fun subscribeToSideEffects() {
        stateUpdater.sideEffectObserver
            .directSubscribe { (oldState, newState) ->
                if (newState is State.Empty) {
                    prepareToHidePrivateCallouts()
                } else if (oldState is State.Empty && newState is State.Visible) {
                    prepareToShowPrivateCallouts(newState.calloutModel)
                }

                chatWidgetVisibilityObserver.pushMessageInputComponentVisibility(
                    MessageInputComponent.PrivateCallouts,
                    newState is State.Visible,
                )
            }
    }

    // withLatestFrom pairs each request with the newest state; a request arriving before
    // stateObserver has emitted anything is dropped.
    private fun observeCalloutUpdateRequests() {
        val requestWithState = calloutsUpdateRequestDataProvider.dataObserver()
            .withLatestFrom(stateObserver()) { request, state ->
                request to state
            }

        requestWithState.directSubscribe { (request, state) ->
            if (request is PrivateCalloutsUpdateRequest.CompleteActiveCallouts) {
                val currentCalloutModel = when (state) {
                    is State.Visible -> state.calloutModel
                    is State.Hidden -> state.calloutModel
                    is State.Empty -> null
                }
                // Completes the current callout, Visible or Hidden, only when its type matches the
                // request; a request for GUEST_STAR_INVITE, for example, leaves a COMMUNITY_MOMENT
                // callout on screen.
                if (currentCalloutModel != null && currentCalloutModel.type == request.type) {
                    stateUpdater.pushStateUpdate(UpdateEvent.CompleteCallout(currentCalloutModel))
                }
            }
        }
    }

    // Only swaps the channel model inside whatever state is current, so visibility does not
    // change.
    fun bindChannelModel(channelModel: ChannelModel) {
        stateUpdater.pushStateUpdate(UpdateEvent.ChannelUpdated(channelModel))
    }

    override fun onDestroy() {
        // CleanUpOnHide takes the state to Empty, so the side-effect subscriber detaches the view
        // and advances the queue before super.onDestroy runs.
        stateUpdater.pushStateUpdate(UpdateEvent.CleanUpOnHide)
        super.onDestroy()
    }

    // Player Mode
    fun subscribeToPlayerModeChanges(playerModeFlowable: Flowable<PlayerMode>) {
        // combineLatest waits until both streams have emitted, then yields true only in
        // VIDEO_AND_CHAT mode with the chat drawers not visible; distinctUntilChanged forwards
        // only flips. Example: switching to VIDEO_AND_CHAT with drawers closed emits true, turning
        // a Visible callout Hidden; opening a drawer emits false and restores it.
        Flowable.combineLatest(
            playerModeFlowable,
            chatWidgetVisibilityObserver.chatDrawersVisibility(true),
            { playerMode, visible -> playerMode == PlayerMode.VIDEO_AND_CHAT && !visible }
        ).distinctUntilChanged().directSubscribe {
            stateUpdater.pushStateUpdate(UpdateEvent.ComponentVisibility(it))
        }
    }

    override fun attach(viewDelegate: PrivateCalloutsViewDelegate) {
        super.attach(viewDelegate)

        // The subscription is made on each attach and disposed when the view detaches, so a
        // reattached view gets a fresh one.
        viewDelegate.eventObserver().directSubscribe(event = DisposeOn.VIEW_DETACHED) {
            when (it) {
                is PrivateCalloutsViewDelegate.ViewEvent.Dismiss -> {
                    // Dismiss is the only view event tracked here, before its state update;
                    // usedPrompt is always false on this path.
                    privateCalloutsTracker.calloutChatAction(
                        channelInfo = channelInfo,
                        uiContext = PrivateCalloutsUiContext.PrivateCallout,
                        usedPrompt = false,
                        sessionId = sessionId,
                        calloutsCommonModel = it.calloutsModel,
                    )
                    // DismissCallout returns Empty; observeCalloutEvents then handles the
                    // animated-emotes and watch-streak follow-ups.
                    stateUpdater.pushStateUpdate(UpdateEvent.DismissCallout(it.calloutsModel))
                }
                is PrivateCalloutsViewDelegate.ViewEvent.ShareCTA -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.ShareCallout(it.calloutsModel))
                }
                is PrivateCalloutsViewDelegate.ViewEvent.AcceptGuestStarInvite -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.AcceptGuestStarInviteCallout(it.calloutsModel))
                }
                is PrivateCalloutsViewDelegate.ViewEvent.OpenSettings -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.OpenAnimatedEmotesSettings)
                }
                is PrivateCalloutsViewDelegate.ViewEvent.CountdownComplete -> {
                    // The view's countdown finishing ends the callout the same way an external
                    // CompleteActiveCallouts request does.
                    stateUpdater.pushStateUpdate(UpdateEvent.CompleteCallout(it.calloutsModel))
                }
                is PrivateCalloutsViewDelegate.ViewEvent.ClaimMoment -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.ShowMomentClaim(it.calloutsModel))
                }
                is PrivateCalloutsViewDelegate.ViewEvent.DropIn -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.ShowDropInChatOverlay)
                }
            }
        }
    }

    // Called only on an Empty to Visible transition. Hides all activity banners before inflating
    // the view; prepareToHidePrivateCallouts reverses both by updating banners and detaching the
    // view.
    private fun prepareToShowPrivateCallouts(model: PrivateCalloutsCommonModel) {
        primaryFragmentActivityBannerProvider.hideAllBanners()

        viewDelegateFactory.inflate()

        if (model.type == PrivateCalloutsType.GUEST_STAR_INVITE) {
            // The guest-star impression is tracked only when channel info, a guest-star session id
            // and a stream model are all non-null. Inside this lambda sessionId is the guest-star
            // session id, shadowing the presenter's sessionId property.
            NullableUtils.ifNotNull(channelInfo, guestStarSessionId, streamModel) { channelInfo, sessionId, streamModel ->
                guestStarTracker.trackRequestImpression(
                    channelId = channelInfo.id,
                    sessionId = sessionId,
                    broadcastId = streamModel.id,
                    requestImpression = RequestImpression.Accept,
                    isDropInRequest = this.isDropIn
                )
            }
        }
        // Every shown callout, of any type, gets an impression tagged with the presenter's
        // sessionId.
        privateCalloutsTracker.calloutImpression(
            channelInfo = channelInfo,
            sessionId = sessionId,
            calloutsCommonModel = model,
        )
    }

    // Runs on any transition into Empty; prepareNextEvent is called after the view is detached, so
    // a callout the queue then emits meets an Empty state.
    private fun prepareToHidePrivateCallouts() {
        primaryFragmentActivityBannerProvider.updateBanner()

        viewDelegateFactory.detach()
        privateCalloutsQueueManager.prepareNextEvent()
    }

    private fun observeCalloutEvents() {
        val sideEffectObserver: Flowable<StateUpdater.StateTransition<State, UpdateEvent>> = stateUpdater.sideEffectObserver

        // flatMapMaybe turns each transition into at most one PrivateCalloutsUpdate; events that
        // only trigger local actions return Maybe.empty() and publish nothing.
        sideEffectObserver.flatMapMaybe {
            // AddCallout is reported as displayed without checking the new state, whereas
            // trackShownWatchStreakMilestones requires it to be Visible.
            when (val updateEvent = it.updateEvent) {
                is UpdateEvent.AddCallout -> Maybe.just(PrivateCalloutsUpdate.CalloutDisplayed(updateEvent.calloutModel))
                is UpdateEvent.CompleteCallout -> {
                    // Completing an animated-emotes callout records its dismissal in user
                    // preferences as well as reporting the completion.
                    if (updateEvent.calloutModel.type == PrivateCalloutsType.ANIMATED_EMOTES_AVAILABLE) {
                        markAnimatedEmotesCalloutSettingsAsDismissed()
                    }
                    Maybe.just(PrivateCalloutsUpdate.CompleteCallout(updateEvent.calloutModel))
                }
                is UpdateEvent.ShareCallout -> {
                    Maybe.just(PrivateCalloutsUpdate.ShareCallout(updateEvent.calloutModel))
                }
                is UpdateEvent.AcceptGuestStarInviteCallout -> {
                    Maybe.just(PrivateCalloutsUpdate.BeginGuestStarParticipationFlow)
                }
                is UpdateEvent.DismissCallout -> {
                    // The animated-emotes check reads the callout from the previous state, while
                    // the watch-streak check below reads the event's nullable model.
                    val calloutModel = when (val previousState = it.previousState) {
                        is State.Visible -> {
                            previousState.calloutModel
                        }
                        is State.Hidden -> {
                            previousState.calloutModel
                        }
                        else -> null
                    }
                    if (calloutModel?.type == PrivateCalloutsType.ANIMATED_EMOTES_AVAILABLE) {
                        markAnimatedEmotesCalloutSettingsAsDismissed()
                    }

                    // Only watch-streak dismissals are forwarded, and they go out as
                    // CompleteCallout; any other dismissal publishes nothing.
                    if (updateEvent.calloutModel?.type == PrivateCalloutsType.WATCH_STREAK_REACHED) {
                        Maybe.just(PrivateCalloutsUpdate.CompleteCallout(updateEvent.calloutModel))
                    } else {
                        Maybe.empty()
                    }
                }
                is UpdateEvent.OpenAnimatedEmotesSettings -> {
                    // Opening settings from the callout also counts as dismissing it, and then
                    // asks the message input to open chat settings.
                    markAnimatedEmotesCalloutSettingsAsDismissed()
                    chatMessageInputRequestUpdater.pushUpdate(ChatMessageInputRequest.OpenChatSettings)
                    Maybe.empty()
                }
                is UpdateEvent.ShowMomentClaim -> {
                    // The state is already Empty by this point, so the claim request runs after
                    // the callout is gone.
                    claimMoment(updateEvent.calloutModel)
                    Maybe.empty()
                }
                is UpdateEvent.ShowDropInChatOverlay -> {
                    // Opens the request-to-join overlay and tracks the click. sessionId here is
                    // the presenter's random sessionId property, and both ids come from
                    // streamModel, so they are null if no stream model has arrived yet.
                    requestToJoinOverlayEventDispatcher.pushUpdate(Unit)
                    guestStarTracker.trackRequestAction(
                        channelId = streamModel?.channelId,
                        sessionId = sessionId,
                        broadcastId = streamModel?.id,
                        requestAction = RequestAction.RequestClick,
                        isDropInRequest = true,
                        requestLocation = RequestActionLocation.PrivateCallout,
                    )
                    Maybe.empty()
                }
                else -> Maybe.empty()
            }
        }.directSubscribe {
            // Each emitted update is published through the callouts update data updater.
            calloutsUpdateDataUpdater.pushUpdate(it)
        }
    }

    // A callout is shown only from Empty; while another is Visible or Hidden the state is returned
    // unchanged, so the new callout is not stored. startTime records the moment it became Visible.
    private fun handleAddCallout(
        state: State,
        callout: UpdateEvent.AddCallout
    ): State = when(state) {
        is State.Empty -> {
            State.Visible(
                channelModel = state.channelModel,
                calloutUiModel = createCalloutUiModel(state, callout.calloutModel),
                calloutModel = callout.calloutModel,
                startTime = coreDateUtil.currentTimeInMillis,
            )
        }
        is State.Visible, is State.Hidden -> state
    }

    // Builds the banner content by callout type. Community-moment and guest-star titles use
    // channelInfo's display name when known and a fallback string otherwise; resub, watch-streak
    // and default callouts take the title from model.body and the button action from
    // model.actions, with a null action when actions is null.
    private fun createCalloutUiModel(
        state: State,
        model: PrivateCalloutsCommonModel
    ): PrivateCalloutUiModel = when (model.type) {
        PrivateCalloutsType.ANIMATED_EMOTES_AVAILABLE -> {
            PrivateCalloutUiModel(
                icon = PrivateCalloutIconUiModel.AnimatedGifIconUiModel(
                    R.drawable.pogopen,
                    3,
                    false,
                ),
                title = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_animated_emotes_available_text),
                ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_show_animated_emotes_settings),
                ctaButtonActionType = PrivateCalloutsActionType.OPEN_ANIMATED_EMOTES_SETTINGS,
                false,
            )
        }
        PrivateCalloutsType.COMMUNITY_MOMENT -> {
            // The icon comes from the channel model's profile image, not from the callout model.
            PrivateCalloutUiModel(
                icon = PrivateCalloutIconUiModel.UrlIconUiModel(
                    imageUrl = state.channelModel?.profileImageUrl.orEmpty(),
                ),
                title = channelInfo?.displayName?.let { channelName ->
                    StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_community_moment_text, channelName)
                } ?: StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_community_moment_text_fallback),
                ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_claim_community_moment),
                ctaButtonActionType = PrivateCalloutsActionType.CLAIM_MOMENT,
            )
        }
        PrivateCalloutsType.GUEST_STAR_INVITE -> {
            PrivateCalloutUiModel(
                icon = PrivateCalloutIconUiModel.UrlIconUiModel(
                    imageUrl = model.thumbnail,
                ),
                title = channelInfo?.displayName?.let { displayName ->
                    StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_guest_star_invite_text, displayName)
                } ?: StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_guest_star_invite_fallback),
                ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.guest_star_join_cta),
                ctaButtonActionType = PrivateCalloutsActionType.GUEST_STAR_ACCEPT_INVITE
            )
        }
        // Drop-ins use a fixed icon, title and button; no field of the model is read.
        PrivateCalloutsType.DROP_INS -> {
            PrivateCalloutUiModel(
                icon = PrivateCalloutIconUiModel.ResourceIconUiModel(
                    iconResourceId = tv.twitch.android.core.resources.R.drawable.uv_glow_gueststar_no_background,
                    iconBackgroundVisible = false
                ),
                title = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_drop_ins),
                ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.private_callout_drop_ins_cta),
                ctaButtonActionType = PrivateCalloutsActionType.DROP_IN
            )
        }
        PrivateCalloutsType.RESUB_ANNIVERSARY -> {
            PrivateCalloutUiModel(
                icon = PrivateCalloutIconUiModel.ResourceIconUiModel(
                    iconResourceId = tv.twitch.android.core.resources.R.drawable.ic_subscribe,
                    iconBackgroundVisible = true,
                ),
                title = StringResource.fromString(model.body),
                ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.share),
                ctaButtonActionType = model.actions?.let { PrivateCalloutsActionType.fromString(it.type) }
            )
        }
        PrivateCalloutsType.WATCH_STREAK_REACHED -> {
            PrivateCalloutUiModel(
                icon = PrivateCalloutIconUiModel.ResourceIconUiModel(
                    iconResourceId = tv.twitch.android.core.ui.kit.resources.R.drawable.flame,
                    iconBackgroundVisible = true,
                    iconPadding = tv.twitch.android.core.resources.R.dimen.default_margin,
                ),
                title = StringResource.fromString(model.body),
                ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.share),
                ctaButtonActionType = model.actions?.let { PrivateCalloutsActionType.fromString(it.type) }
            )
        }
        else -> {
            // Every other type uses the model's thumbnail URL as the icon and its body as the
            // title.
            PrivateCalloutUiModel(
                icon = PrivateCalloutIconUiModel.UrlIconUiModel(
                    imageUrl = model.thumbnail,
                ),
                title = StringResource.fromString(model.body),
                ctaButtonText = StringResource.fromStringId(tv.twitch.android.core.strings.R.string.share),
                ctaButtonActionType = model.actions?.let { PrivateCalloutsActionType.fromString(it.type) }
            )
        }
    }

    // Success and error are both ignored, so callers continue without waiting for the preference
    // write.
    private fun markAnimatedEmotesCalloutSettingsAsDismissed() {
        asyncSubscribe(
            userPreferencesServiceManager.updateAnimatedEmotesSettingCalloutDismissed(enabled = true),
            onSuccess = {},
            onError = {}
        )
    }

    // Each claim click is tracked with a newly generated session id rather than the presenter's
    // sessionId. A successful claim opens the confirmation presenter; a failed one shows an error
    // toast.
    private fun claimMoment(model: PrivateCalloutsCommonModel) {
        privateCalloutsTracker.calloutChatClick(
            channelInfo = channelInfo,
            clickType = "moment_claim_click",
            uiContext = PrivateCalloutsUiContext.PrivateCallout,
            sessionId = RandomUtil.generateRandomHexadecimal32Characters(),
            calloutsCommonModel = model,
        )
        asyncSubscribe(
            single = communityMomentsApi.claimMoment(model.id),
            onSuccess = { confirmMomentClaimPresenter.show() },
            onError = { toastUtil.get().showToast(tv.twitch.android.core.strings.R.string.community_moment_claim_error) }
        )
    }

    // Driven by ComponentVisibility: true hides a Visible callout and false restores a Hidden one,
    // keeping its UI model, callout and startTime. Empty is left as it is, so a visibility flip
    // never shows a callout on its own.
    private fun handleVisibilityUpdates(
        currentState: State,
        isVisible: Boolean
    ): State {
        return when(currentState) {
            is State.Hidden -> if(!isVisible) State.Visible(currentState.channelModel, currentState.calloutUiModel, currentState.calloutModel, currentState.startTime) else currentState
            is State.Visible -> if(isVisible) State.Hidden(currentState.channelModel, currentState.calloutUiModel, currentState.calloutModel, currentState.startTime) else currentState
            else -> currentState
        }
    }

    // Driven by ad state: an ad starting hides a Visible callout only in landscape, while an ad
    // ending restores any Hidden callout, whichever event hid it. Example: in portrait, an ad
    // starting leaves the callout Visible.
    private fun handleVisibilityInLandscape(
        currentState: State,
        isVisible: Boolean
    ): State {
        return when(currentState) {
            is State.Hidden -> if(!isVisible) State.Visible(currentState.channelModel, currentState.calloutUiModel, currentState.calloutModel, currentState.startTime) else currentState
            is State.Visible -> if(isVisible && Experience.isLandscape(activity)) State.Hidden(currentState.channelModel, currentState.calloutUiModel, currentState.calloutModel, currentState.startTime) else currentState
            else -> currentState
        }
    }

    private fun trackShownWatchStreakMilestones() {
        // withLatestFrom needs the watch-streak stream to have emitted first; transitions before
        // that are not tracked. Each branch needs a matching event and target state, and then the
        // WATCH_STREAK_REACHED type.
        stateUpdater.sideEffectObserver
            .withLatestFrom(watchStreaksDataProvider.dataObserver()) { transition, milestoneState ->
                transition to milestoneState
            }
            .directSubscribe { (transition, milestoneState) ->
                val updateEvent = transition.updateEvent
                when {
                    // Requires the new state to be Visible, which excludes an AddCallout arriving
                    // while another callout is Hidden.
                    updateEvent is UpdateEvent.AddCallout && transition.newState is State.Visible -> {
                        if (updateEvent.calloutModel.type == PrivateCalloutsType.WATCH_STREAK_REACHED) {
                            trackWatchStreakTimedCalloutImpression(milestoneState)
                        }
                    }
                    // Every CompleteCallout for a watch-streak callout is tracked as a
                    // progress-bar dismiss, whichever path pushed it.
                    updateEvent is UpdateEvent.CompleteCallout && transition.newState is State.Empty -> {
                        if (updateEvent.calloutModel.type == PrivateCalloutsType.WATCH_STREAK_REACHED) {
                            trackWatchStreakProgressBarDismissInteraction(milestoneState)
                        }
                    }
                    updateEvent is UpdateEvent.DismissCallout && transition.newState is State.Empty -> {
                        if (updateEvent.calloutModel?.type == PrivateCalloutsType.WATCH_STREAK_REACHED) {
                            trackWatchStreakManualDismissInteraction(milestoneState)
                        }
                    }
                    // A share click ends the callout, since ShareCallout returns Empty, and is
                    // tracked as a share interaction.
                    updateEvent is UpdateEvent.ShareCallout && transition.newState is State.Empty -> {
                        if (updateEvent.calloutModel?.type == PrivateCalloutsType.WATCH_STREAK_REACHED) {
                            trackWatchStreakShareInteraction(milestoneState)
                        }
                    }
                }
            }
    }

    // This and the three helpers below track only when the milestone state is Enabled and has a
    // milestone; they differ only in the tracker method and ctaAction.
    private fun trackWatchStreakTimedCalloutImpression(state: WatchStreakMilestoneState) {
        (state as? WatchStreakMilestoneState.Enabled)?.let { milestoneState ->
            milestoneState.milestone?.let { milestone ->
                watchStreaksTracker.trackImpression(
                    channelId = milestoneState.channelId,
                    milestone = milestone,
                    element = WatchStreaksTracker.Element.CALLOUT_TIMED
                )
            }
        }
    }

    private fun trackWatchStreakProgressBarDismissInteraction(state: WatchStreakMilestoneState) {
        (state as? WatchStreakMilestoneState.Enabled)?.let { milestoneState ->
            milestoneState.milestone?.let { milestone ->
                watchStreaksTracker.trackInteraction(
                    channelId = milestoneState.channelId,
                    milestone = milestone,
                    element = WatchStreaksTracker.Element.CALLOUT_TIMED,
                    ctaAction = WatchStreaksTracker.CtaAction.PROGRESS_BAR_DISMISS
                )
            }
        }
    }

    private fun trackWatchStreakManualDismissInteraction(state: WatchStreakMilestoneState) {
        (state as? WatchStreakMilestoneState.Enabled)?.let { milestoneState ->
            milestoneState.milestone?.let { milestone ->
                watchStreaksTracker.trackInteraction(
                    channelId = milestoneState.channelId,
                    milestone = milestone,
                    element = WatchStreaksTracker.Element.CALLOUT_TIMED,
                    ctaAction = WatchStreaksTracker.CtaAction.DISMISS
                )
            }
        }
    }

    private fun trackWatchStreakShareInteraction(state: WatchStreakMilestoneState) {
        (state as? WatchStreakMilestoneState.Enabled)?.let { milestoneState ->
            milestoneState.milestone?.let { milestone ->
                watchStreaksTracker.trackInteraction(
                    channelId = milestoneState.channelId,
                    milestone = milestone,
                    element = WatchStreaksTracker.Element.CALLOUT_TIMED,
                    ctaAction = WatchStreaksTracker.CtaAction.CLICK_SHARE
                )
            }
        }
    }

    // Empty carries only the channel model; Hidden and Visible carry the same fields, so switching
    // between them copies every field, startTime included.
    sealed class State : PresenterState, ViewDelegateState {
        abstract val channelModel: ChannelModel?

        fun copyState(channelModel: ChannelModel): State = when (this) {
            is Empty -> copy(channelModel = channelModel)
            is Hidden -> copy(channelModel = channelModel)
            is Visible -> copy(channelModel = channelModel)
        }

        data class Empty(override val channelModel: ChannelModel?) : State()
        data class Hidden(
            override val channelModel: ChannelModel?,
            val calloutUiModel: PrivateCalloutUiModel,
            val calloutModel: PrivateCalloutsCommonModel,
            val startTime: Long,
        ) : State()
        data class Visible(
            override val channelModel: ChannelModel?,
            val calloutUiModel: PrivateCalloutUiModel,
            val calloutModel: PrivateCalloutsCommonModel,
            val startTime: Long,
        ) : State()
    }

    // Events pushed into the state updater. The ones carrying a callout model let the side-effect
    // subscribers see which callout was affected after the state has already become Empty.
    sealed class UpdateEvent : StateUpdateEvent {
        data class ComponentVisibility(val visible: Boolean) : UpdateEvent()
        data class AdPlayingEvent(val adPlaying: Boolean) : UpdateEvent()
        data class AddCallout(val calloutModel: PrivateCalloutsCommonModel) : UpdateEvent()
        data class ShowMomentClaim(val calloutModel: PrivateCalloutsCommonModel) : UpdateEvent()
        data class ShareCallout(val calloutModel: PrivateCalloutsCommonModel) : UpdateEvent()
        /**
         * Unlike the other events, the model here is nullable, so checks on it use safe calls.
         */
        data class DismissCallout(val calloutModel: PrivateCalloutsCommonModel?) : UpdateEvent()
        data class CompleteCallout(val calloutModel: PrivateCalloutsCommonModel) : UpdateEvent()
        data class AcceptGuestStarInviteCallout(val calloutModel: PrivateCalloutsCommonModel) : UpdateEvent()
        data class ChannelUpdated(val channelModel: ChannelModel) : UpdateEvent()
        object ShowDropInChatOverlay : UpdateEvent()
        object OpenAnimatedEmotesSettings : UpdateEvent()
        object CleanUpOnHide : UpdateEvent()
    }
}
