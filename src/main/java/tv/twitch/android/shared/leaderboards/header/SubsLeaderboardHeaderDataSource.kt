/*
 * Drives a leaderboard header that offers a follow or subscribe call to action for the current
 * channel, choosing its layout from experiment flags, screen orientation, ad playback and metadata
 * overlay visibility. When it becomes active it binds the follow and subscribe sub-presenters to
 * each emitted channel and merges their button states into a FollowSubscribeStatus. That status
 * goes into a StateMachine, along with overlay and ad visibility events that are observed from
 * construction onward. Each transition rebuilds a LeaderboardHeaderConfiguration and sends it
 * through eventsObserver only when it differs from the previous one, and also requests a snackbar
 * when the user moves from not following to following. Clicks passed in through the notify methods
 * become actions that follow the channel, open subscription options or route to the channel
 * profile.
 */
package tv.twitch.android.shared.leaderboards.header

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.Experience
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
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperiment
import tv.twitch.android.provider.experiments.helpers.SubsCtaLeaderboardExperimentVariants
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.follow.button.ChannelFollowButtonPresenter
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.button.SubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.experiments.FollowSubDuringAdsExperiment
import tv.twitch.android.shared.subscriptions.pub.button.ISubscribeButtonPresenter
import tv.twitch.android.shared.subscriptions.pub.button.SubscribeButtonTierState
import tv.twitch.android.shared.theatre.data.pub.model.ExtendedPlayerMetadataState
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.util.Optional

/**
 * Results leave this presenter only through eventsObserver and the side effects in handleAction.
 * Input arrives through the notify methods, lifecycle callbacks and the injected channel, metadata
 * and ad providers.
 */
class SubsLeaderboardHeaderDataSource @Inject constructor(
    private val activity: FragmentActivity,
    private val experience: Experience,
    @Named private val channelProvider: DataProvider<ChannelModel>,
    private val channelFollowButtonPresenter: ChannelFollowButtonPresenter,
    private val subscribeButtonPresenter: SubscribeButtonPresenter,
    private val userSubscriptionsManager: UserSubscriptionsManager,
    private val subsCtaLeaderboardExperiment: SubsCtaLeaderboardExperiment,
    private val theatreCommerceRequestUpdater: DataUpdater<TheatreCommerceRequest>,
    private val extendedMetadataStateProvider: DataProvider<ExtendedPlayerMetadataState>,
    private val theatreAdsStateProvider: TheatreAdsStateProvider,
    private val profileRouter: ProfileRouter,
    private val followSubDuringAdsExperiment: FollowSubDuringAdsExperiment,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) : RxPresenter<SubsLeaderboardHeaderDataSource.State, BaseViewDelegate>() {

    /**
     * Side effects returned by the state machine's processor and executed in handleAction, which
     * keeps the processor free of calls into other presenters, routers or Android resources.
     */
    sealed class Action : PresenterAction {
        object HandleFollowButtonClick : Action()
        data class HandleSubscribeButtonClick(
            val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
        ) : Action()
        data class SendLeaderboardHeaderConfigurationUpdatedEvent(
            val leaderboardHeaderConfiguration: LeaderboardHeaderConfiguration
        ) : Action()
        data class DisplayFollowedMessage(val channelDisplayName: String) : Action()
        data class HandleAvatarClick(val channelId: Int, val channelDisplayName: String) : Action()
    }

    /**
     * isFollowing is false for the two FOLLOW_ values and true for the other three.
     * transitionToSubscriptionStatusAvailableState compares it between the old and new status to
     * detect a new follow.
     */
    enum class FollowSubscribeStatus(val isFollowing: Boolean) {
        FOLLOW_DISABLED(false),
        FOLLOW_ENABLED(false),
        SUBSCRIBE_DISABLED(true),
        SUBSCRIBE_ENABLED(true),
        SUBSCRIBED(true)
    }

    /**
     * getExperienceType picks one of these, and createLeaderboardConfigurationForCurrentState maps
     * each to a configuration. VARIANT_1 comes from the SUBSCRIBE_ONLY experiment variant and
     * VARIANT_3 from SUBSCRIBE_AND_LEADERBOARD_SPENT_BASED.
     */
    enum class ExperienceType {
        PORTRAIT_ADS,
        PORTRAIT_FOLLOW_ENABLED,
        PORTRAIT_SUBSCRIBE_ENABLED_VARIANT_1,
        PORTRAIT_SUBSCRIBE_ENABLED_VARIANT_3,
        PORTRAIT_SUBSCRIBED,
        LANDSCAPE_FOLLOW_ENABLED,
        LANDSCAPE_SUBSCRIBE_ENABLED,
        DEFAULT_EXPERIENCE
    }

    /**
     * Outward events sent through eventDispatcher and exposed as eventsObserver to whatever
     * renders the header.
     */
    sealed class SubsLeaderboardHeaderEvents {
        data class LeaderboardHeaderConfigurationUpdated(
            val leaderboardHeaderConfiguration: LeaderboardHeaderConfiguration
        ) : SubsLeaderboardHeaderEvents()
        data class DisplayFollowedMessageRequested(val message: String) : SubsLeaderboardHeaderEvents()
    }

    /**
     * Both states carry the overlay and ad flags. Visibility events that arrive before any channel
     * status are kept in Initialized and used once the status arrives.
     */
    sealed class State : PresenterState {

        abstract val isMetadataOverlayVisible: Boolean
        abstract val isAdsPlaying: Boolean

        data class Initialized(
            override val isMetadataOverlayVisible: Boolean = false,
            override val isAdsPlaying: Boolean = false
        ) : State()

        /**
         * Keeps the last computed configuration so that a later transition giving an equal
         * configuration sends no update event.
         */
        data class SubscriptionStatusAvailable(
            override val isMetadataOverlayVisible: Boolean,
            override val isAdsPlaying: Boolean,
            val userChannelSubscriptionInfo: UserChannelSubscriptionInfo,
            val leaderboardHeaderConfiguration: LeaderboardHeaderConfiguration
        ) : State()
    }

    /**
     * The all-default instance means no call-to-action page and nothing hidden. It is used when
     * the experiment is disabled, for a subscribed user in portrait, and for DEFAULT_EXPERIENCE.
     */
    data class LeaderboardHeaderConfiguration(
        val shouldDisplaySubscribeHeaderPageUiModel: Boolean = false,
        val followSubscribeHeaderPageUiModel: FollowSubscribeHeaderPageUiModel? = null,
        val shouldHideLeaderboardsPage: Boolean = false,
        val shouldHideLeaderboardsHeader: Boolean = false
    )

    /**
     * profileImageUrl and headerTitle are null only in the ads-playing layout. The ads-not-playing
     * layout fills both from the channel.
     */
    data class FollowSubscribeHeaderPageUiModel(
        val profileImageUrl: String?,
        val headerTitle: StringResource?,
        val subscribeFollowButtonType: SubscribeFollowButtonType,
        val subscribeFollowButtonTitle: StringResource,
        val shouldHideExtensionButton: Boolean = false
    )

    /**
     * icon holds a drawable resource id for the button selector.
     */
    enum class SubscribeFollowButtonType(val icon: Int) {
        FOLLOW(drawable.follow_button_selector),
        SUBSCRIBE(drawable.subscribe_button_star_selector)
    }

    /**
     * Inputs to the state machine. They come from the Rx observers, lifecycle callbacks and the
     * public notify methods.
     */
    sealed class Event : StateUpdateEvent {
        data class UserFollowSubscribeStatusChanged(
            val userChannelSubscriptionInfo: UserChannelSubscriptionInfo
        ) : Event()
        data class ExtendedPlayerMetadataVisibilityChanged(val isVisible: Boolean) : Event()
        data class AdsVisibilityChanged(val isVisible: Boolean) : Event()
        object FollowButtonClicked : Event()
        data class SubscribeButtonClicked(
            val subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata
        ) : Event()
        object AvatarClicked : Event()
        object OnConfigurationChanged : Event()
        object SubsCtaLeaderboardExperimentDisabled : Event()
    }

    /**
     * numberOfSubscriptionsInLast30Days is null on the follow-during-ads path. On the
     * leaderboard-experiment path it comes from the Optional returned by
     * getSubscriptionCountObservable. Only the VARIANT_3 layout reads it.
     */
    data class UserChannelSubscriptionInfo(
        val channelId: Int,
        val channelDisplayName: String,
        val profileImageUrl: String?,
        val followSubscribeStatus: FollowSubscribeStatus,
        val numberOfSubscriptionsInLast30Days: Int?
    )

    companion object {}

    /**
     * Reducer for the header. It returns a new state plus any actions, and actions go to
     * handleAction. Configuration events are recomputed whenever status, orientation, overlay or
     * ad visibility changes while channel info is known.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Initialized(),
        actionHandler = ::handleAction,
        processor = { state: State, event: Event ->
            when (state) {
                is State.Initialized -> {
                    // With no channel info yet, clicks and configuration changes fall into the
                    // else branch and are dropped.
                    when (event) {
                        is Event.SubsCtaLeaderboardExperimentDisabled -> {
                            // Returns to a fresh Initialized, so the stored overlay and ad flags
                            // reset to false until the next visibility event. It also sends an
                            // all-default configuration.
                            transitionToExperimentDisabledState()
                        }
                        is Event.UserFollowSubscribeStatusChanged -> {
                            // currentHeaderConfig is left null here, so the new configuration
                            // never equals it and the first update is always sent. No followed
                            // message can come from this state.
                            transitionToSubscriptionStatusAvailableState(
                                state,
                                userChannelSubscriptionInfo = event.userChannelSubscriptionInfo,
                                isMetadataOverlayVisible = state.isMetadataOverlayVisible,
                                isAdsPlaying = state.isAdsPlaying
                            )
                        }
                        is Event.ExtendedPlayerMetadataVisibilityChanged -> {
                            // Only records the flag. It takes effect when the first status arrives
                            // and the configuration is built.
                            state.copy(isMetadataOverlayVisible = event.isVisible).noAction()
                        }
                        is Event.AdsVisibilityChanged -> {
                            state.copy(isAdsPlaying = event.isVisible).noAction()
                        }
                        else -> state.noAction()
                    }
                }
                is State.SubscriptionStatusAvailable -> {
                    // This when has no else, so it must cover every Event subtype. Adding an Event
                    // requires a branch here.
                    when (event) {
                        is Event.SubsCtaLeaderboardExperimentDisabled -> {
                            transitionToExperimentDisabledState()
                        }
                        is Event.UserFollowSubscribeStatusChanged -> {
                            transitionToSubscriptionStatusAvailableState(
                                state,
                                currentHeaderConfig = state.leaderboardHeaderConfiguration,
                                userChannelSubscriptionInfo = event.userChannelSubscriptionInfo,
                                isMetadataOverlayVisible = state.isMetadataOverlayVisible,
                                isAdsPlaying = state.isAdsPlaying
                            )
                        }
                        is Event.OnConfigurationChanged -> {
                            // The status data is unchanged, but getExperienceType reads the
                            // orientation anew. A rotation can therefore switch between portrait
                            // and landscape layouts and send an update.
                            transitionToSubscriptionStatusAvailableState(
                                state,
                                currentHeaderConfig = state.leaderboardHeaderConfiguration,
                                userChannelSubscriptionInfo = state.userChannelSubscriptionInfo,
                                isMetadataOverlayVisible = state.isMetadataOverlayVisible,
                                isAdsPlaying = state.isAdsPlaying
                            )
                        }
                        is Event.ExtendedPlayerMetadataVisibilityChanged -> {
                            // The overlay flag sets shouldHideLeaderboardsHeader in most layouts.
                            // Toggling it usually yields a different configuration and an update
                            // event.
                            transitionToSubscriptionStatusAvailableState(
                                state,
                                currentHeaderConfig = state.leaderboardHeaderConfiguration,
                                userChannelSubscriptionInfo = state.userChannelSubscriptionInfo,
                                isMetadataOverlayVisible = event.isVisible,
                                isAdsPlaying = state.isAdsPlaying
                            )
                        }
                        is Event.AdsVisibilityChanged -> {
                            transitionToSubscriptionStatusAvailableState(
                                state,
                                currentHeaderConfig = state.leaderboardHeaderConfiguration,
                                userChannelSubscriptionInfo = state.userChannelSubscriptionInfo,
                                isMetadataOverlayVisible = state.isMetadataOverlayVisible,
                                isAdsPlaying = event.isVisible
                            )
                        }
                        is Event.SubscribeButtonClicked -> {
                            // State stays the same. Only the click is turned into an action that
                            // carries the tracking metadata.
                            state + Action.HandleSubscribeButtonClick(
                                subscribeButtonTrackingMetadata = event.subscribeButtonTrackingMetadata
                            )
                        }
                        is Event.FollowButtonClicked -> {
                            state + Action.HandleFollowButtonClick
                        }
                        is Event.AvatarClicked -> {
                            // Uses the channel id and display name cached in the state, so the
                            // profile opened is the channel whose status was last received.
                            state + Action.HandleAvatarClick(
                                state.userChannelSubscriptionInfo.channelId,
                                state.userChannelSubscriptionInfo.channelDisplayName
                            )
                        }
                    }
                }
            }
        }
    )
    /**
     * Single outlet for SubsLeaderboardHeaderEvents. Pushes come only from handleAction.
     */
    private val eventDispatcher = EventDispatcher<SubsLeaderboardHeaderEvents>()
    val eventsObserver = eventDispatcher.eventObserver()

    /**
     * The sub-presenters and the ads provider are registered so they receive this presenter's
     * lifecycle events. The metadata and ad observers start here rather than in onActive, so
     * visibility is known before the channel status arrives.
     */
    init {
        registerSubPresentersForLifecycleEvents(
            channelFollowButtonPresenter,
            subscribeButtonPresenter
        )
        registerInternalObjectForLifecycleEvents(theatreAdsStateProvider)
        registerStateMachine(stateMachine)
        observeExtendedPlayerMetadataEvents()
        observeAdsEvents()
    }

    /**
     * Builds the new SubscriptionStatusAvailable state and decides which events to send. Example:
     * old status FOLLOW_ENABLED (isFollowing false) and new status SUBSCRIBE_ENABLED (true) sets
     * followWasMade and adds DisplayFollowedMessage. Going from SUBSCRIBED to FOLLOW_ENABLED adds
     * no message.
     */
    private fun transitionToSubscriptionStatusAvailableState(
        currentState: State,
        currentHeaderConfig: LeaderboardHeaderConfiguration? = null,
        userChannelSubscriptionInfo: UserChannelSubscriptionInfo,
        isMetadataOverlayVisible: Boolean,
        isAdsPlaying: Boolean
    ): StateAndAction<State, Action> {
        // The configuration is rebuilt from scratch on every call. Nothing from the previous
        // configuration is reused except for the equality check below.
        val newConfig = createLeaderboardConfigurationForCurrentState(
            userChannelSubscriptionInfo, isMetadataOverlayVisible, isAdsPlaying
        )
        // Requires the previous state to already hold status info. The first status after
        // Initialized never shows the message, even if the user already follows.
        val followWasMade = currentState is State.SubscriptionStatusAvailable &&
            currentState.userChannelSubscriptionInfo.followSubscribeStatus.isFollowing.not() &&
            userChannelSubscriptionInfo.followSubscribeStatus.isFollowing
        val newState = State.SubscriptionStatusAvailable(
            isMetadataOverlayVisible = isMetadataOverlayVisible,
            isAdsPlaying = isAdsPlaying,
            userChannelSubscriptionInfo,
            newConfig
        )
        // The configuration event is queued before the followed message, so when both occur in one
        // transition the header update is sent first.
        val actions = mutableListOf<Action>().apply {
            // Relies on data-class equality of the whole configuration, including the nested UI
            // model. Identical results send nothing.
            if (newConfig != currentHeaderConfig) {
                add(Action.SendLeaderboardHeaderConfigurationUpdatedEvent(newConfig))
            }
            if (followWasMade) {
                add(Action.DisplayFollowedMessage(userChannelSubscriptionInfo.channelDisplayName))
            }
        }
        return newState + actions
    }

    /**
     * Sending the all-default configuration tells consumers to drop any call-to-action page and
     * stop hiding the leaderboard.
     */
    private fun transitionToExperimentDisabledState(): StateAndAction<State, Action> =
        State.Initialized() + Action.SendLeaderboardHeaderConfigurationUpdatedEvent(
            LeaderboardHeaderConfiguration()
        )

    /**
     * Forwarded so the layout can be recomputed for the new orientation. It is ignored while still
     * Initialized.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        stateMachine.pushEvent(Event.OnConfigurationChanged)
    }

    /**
     * The leaderboard experiment is checked first and wins over the follow-during-ads experiment.
     * If both are off, only the disabled event is pushed. The subscriptions are disposed on
     * INACTIVE, so each activation binds the sub-presenters again.
     */
    override fun onActive() {
        super.onActive()

        when {
            subsCtaLeaderboardExperiment.isExperimentEnabled() -> {
                // For every channel, bind and setInfo run as side effects inside switchMap before
                // the status stream for that channel is subscribed.
                channelProvider.dataObserver()
                    .switchMap { channelModel ->
                        subscribeButtonPresenter.bind(
                            channelId = channelModel.id,
                            subscribeButtonTierState = SubscribeButtonTierState.NOT_TIER_2_PLUS
                        )
                        channelFollowButtonPresenter.setInfo(
                            channelModel = channelModel,
                            location = FollowLocation.Unknown
                        )

                        // Each merged follow/subscribe status is paired with its channel so the
                        // downstream steps can build UserChannelSubscriptionInfo.
                        getFollowSubscribeStatusObservable().map { status -> channelModel to status }
                    }
                    .switchMap { (channelModel, status) ->
                        getSubscriptionCountObservable(status)
                            .map { count -> Triple(channelModel, status, count.get()) }
                            .toFlowable()
                    }.directSubscribe(
                        DisposeOn.INACTIVE
                    ) { (channelModel, status, count) ->
                        val userChannelSubscriptionInfo = UserChannelSubscriptionInfo(
                            channelId = channelModel.id,
                            channelDisplayName = channelModel.displayName,
                            profileImageUrl = channelModel.profileImageUrl,
                            followSubscribeStatus = status,
                            numberOfSubscriptionsInLast30Days = count
                        )
                        // Every status and count combination is pushed, even when unchanged.
                        // Duplicate configurations are filtered out in the transition by the
                        // equality check.
                        stateMachine.pushEvent(
                            Event.UserFollowSubscribeStatusChanged(userChannelSubscriptionInfo)
                        )
                    }
            }
            // Same channel and status pipeline as above, without the subscription count lookup.
            followSubDuringAdsExperiment.isExperimentEnabled() -> {
                channelProvider.dataObserver()
                    .switchMap { channelModel ->
                        subscribeButtonPresenter.bind(
                            channelId = channelModel.id,
                            subscribeButtonTierState = SubscribeButtonTierState.NOT_TIER_2_PLUS
                        )
                        channelFollowButtonPresenter.setInfo(
                            channelModel = channelModel,
                            location = FollowLocation.Unknown
                        )

                        getFollowSubscribeStatusObservable().map { status -> channelModel to status }
                    }
                    .directSubscribe(
                        DisposeOn.INACTIVE
                    ) { (channelModel, status) ->
                        val userChannelSubscriptionInfo = UserChannelSubscriptionInfo(
                            channelId = channelModel.id,
                            channelDisplayName = channelModel.displayName,
                            profileImageUrl = channelModel.profileImageUrl,
                            followSubscribeStatus = status,
                            numberOfSubscriptionsInLast30Days = null
                        )
                        // The count is always null on this path. It is not needed here, since
                        // getExperienceType only yields PORTRAIT_ADS or DEFAULT_EXPERIENCE while
                        // the leaderboard experiment is off.
                        stateMachine.pushEvent(
                            Event.UserFollowSubscribeStatusChanged(userChannelSubscriptionInfo)
                        )
                    }
            }
            else -> {
                // Without either experiment, no channel or status streams are subscribed. The
                // header stays on the default configuration sent by this event.
                stateMachine.pushEvent(Event.SubsCtaLeaderboardExperimentDisabled)
            }
        }
    }

    /**
     * Queries the user's subscription count only for the spent-based variant when subscribing is
     * possible. It passes one hour in milliseconds (3,600,000). Every other combination completes
     * at once with an empty Optional, so no request is made.
     */
    private fun getSubscriptionCountObservable(
        subscribeFollowButtonType: FollowSubscribeStatus
    ): Single<Optional<Int>> {
        return when {
            subsCtaLeaderboardExperiment.getCurrentExperimentVariant() ==
                SubsCtaLeaderboardExperimentVariants.SUBSCRIBE_AND_LEADERBOARD_SPENT_BASED &&
                    subscribeFollowButtonType == FollowSubscribeStatus.SUBSCRIBE_ENABLED -> {
                        userSubscriptionsManager.getUserSubscriptionCountInLast30Days(
                            TimeUnit.HOURS.toMillis(1L)
                        )
            }
            else -> {
                Single.just(Optional.empty())
            }
        }
    }

    /**
     * Runs the side effects chosen by the processor. Each branch either delegates to a
     * collaborator or pushes an outward event.
     */
    private fun handleAction(action: Action) {
        when (action) {
            is Action.HandleFollowButtonClick -> {
                // The follow goes through the follow button presenter. The resulting status change
                // returns through its stateObserver and can produce the followed message.
                channelFollowButtonPresenter.followButtonClicked()
            }
            is Action.HandleSubscribeButtonClick -> {
                // Opens subscription options through the theatre commerce updater, marking the
                // leaderboard header as the source. The chat mode metadata is read at click time.
                theatreCommerceRequestUpdater.pushUpdate(
                    TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                        subscriptionPageType = SubscriptionPageType.SubscribePageType,
                        subscribeButtonTrackingMetadata = action.subscribeButtonTrackingMetadata,
                        subscriptionScreen = SubscriptionScreen.LEADERBOARD_HEADER,
                        chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                    )
                )
            }
            is Action.SendLeaderboardHeaderConfigurationUpdatedEvent -> {
                eventDispatcher.pushEvent(
                    SubsLeaderboardHeaderEvents.LeaderboardHeaderConfigurationUpdated(action.leaderboardHeaderConfiguration)
                )
            }
            is Action.DisplayFollowedMessage -> {
                // The display name is formatted into the snackbar text here, so consumers receive
                // a finished string.
                val message = activity.getString(
                    R.string.subs_cta_leaderboard_user_following_channel_snackbar_text,
                    action.channelDisplayName
                )
                eventDispatcher.pushEvent(SubsLeaderboardHeaderEvents.DisplayFollowedMessageRequested(message))
            }
            is Action.HandleAvatarClick -> {
                // Opens the profile of the channel cached in the state, tagged as a theatre
                // profile.
                profileRouter.showProfile(
                    activity,
                    channelId = action.channelId,
                    channelName = action.channelDisplayName,
                    tag = Theatre.Profile
                )
            }
        }
    }

    /**
     * Public click entry points. While the state is still Initialized these events are dropped.
     */
    fun notifyFollowButtonClicked() {
        stateMachine.pushEvent(Event.FollowButtonClicked)
    }

    fun notifySubscribeButtonClicked(subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata) {
        stateMachine.pushEvent(
            Event.SubscribeButtonClicked(subscribeButtonTrackingMetadata)
        )
    }

    fun notifyAvatarClicked() {
        stateMachine.pushEvent(Event.AvatarClicked)
    }

    /**
     * combineLatest emits only after both presenters have emitted once, then on every change of
     * either. Example: following with the subscribe state Ineligible gives SUBSCRIBE_DISABLED. Not
     * following with the follow button enabled gives FOLLOW_ENABLED.
     */
    private fun getFollowSubscribeStatusObservable(): Flowable<FollowSubscribeStatus> {
        return Flowable.combineLatest(
            channelFollowButtonPresenter.stateObserver(),
            subscribeButtonPresenter.stateObserver(),
            BiFunction {
                    followState: ChannelFollowButtonPresenter.FollowAndNotificationStatus,
                    subscribeState: ISubscribeButtonPresenter.ButtonState ->
                Pair(followState, subscribeState)
            }
        ).map { (followButtonState, subscribeButtonState) ->
            when {
                followButtonState.following -> {
                    // Eligibility is any subscribe state other than Ineligible. It is combined
                    // below with the purchasing check, which is read again on every emission.
                    val isUserEligibleForSubscription = subscribeButtonState !=
                        ISubscribeButtonPresenter.ButtonState.Ineligible
                    val areSubscriptionPurchasesAvailable = userSubscriptionsManager.isSubscriptionPurchasingAvailable()
                    when {
                        // Checked before eligibility, so an existing subscriber maps to SUBSCRIBED
                        // whatever purchasing availability says.
                        subscribeButtonState.isSubscribed -> FollowSubscribeStatus.SUBSCRIBED
                        isUserEligibleForSubscription &&
                            areSubscriptionPurchasesAvailable -> FollowSubscribeStatus.SUBSCRIBE_ENABLED
                        else -> FollowSubscribeStatus.SUBSCRIBE_DISABLED
                    }
                }
                // Reached only when not following. The follow button's enabled flag separates
                // FOLLOW_ENABLED from FOLLOW_DISABLED.
                followButtonState.isEnableFollowButton -> FollowSubscribeStatus.FOLLOW_ENABLED
                else -> {
                    FollowSubscribeStatus.FOLLOW_DISABLED
                }
            }
        }
    }

    /**
     * Maps the chosen experience type to a configuration. Only the portrait types build a
     * call-to-action page, and landscape types at most hide the header.
     */
    private fun createLeaderboardConfigurationForCurrentState(
        userChannelSubscriptionInfo: UserChannelSubscriptionInfo,
        isMetadataOverlayVisible: Boolean,
        isAdsPlaying: Boolean
    ) = when (getExperienceType(userChannelSubscriptionInfo.followSubscribeStatus, isAdsPlaying)) {
        // During ads, the ads-specific builder is used whatever the follow or subscribe status,
        // and it decides from that status itself.
        ExperienceType.PORTRAIT_ADS -> {
            createLeaderboardConfigurationForAdsPlayingState(userChannelSubscriptionInfo, isMetadataOverlayVisible)
        }
        ExperienceType.PORTRAIT_FOLLOW_ENABLED -> {
            createLeaderboardConfigurationForAdsNotPlayingState(
                userChannelSubscriptionInfo = userChannelSubscriptionInfo,
                subscribeFollowButtonType = SubscribeFollowButtonType.FOLLOW,
                isMetadataOverlayVisible = isMetadataOverlayVisible
            )
        }
        ExperienceType.PORTRAIT_SUBSCRIBE_ENABLED_VARIANT_1 -> {
            createLeaderboardConfigurationForAdsNotPlayingState(
                userChannelSubscriptionInfo = userChannelSubscriptionInfo,
                subscribeFollowButtonType = SubscribeFollowButtonType.SUBSCRIBE,
                isMetadataOverlayVisible = isMetadataOverlayVisible
            )
        }
        // The subscribe header shows only when the count is known and below 5. Example: 3 gives
        // true, while 5 or null gives false. The leaderboards page is still hidden either way.
        ExperienceType.PORTRAIT_SUBSCRIBE_ENABLED_VARIANT_3 -> {
            createLeaderboardConfigurationForAdsNotPlayingState(
                userChannelSubscriptionInfo = userChannelSubscriptionInfo,
                subscribeFollowButtonType = SubscribeFollowButtonType.SUBSCRIBE,
                isMetadataOverlayVisible = isMetadataOverlayVisible,
                shouldDisplaySubscribeHeader =
                    userChannelSubscriptionInfo.numberOfSubscriptionsInLast30Days != null &&
                        userChannelSubscriptionInfo.numberOfSubscriptionsInLast30Days < 5
            )
        }
        // A portrait subscriber gets the default configuration, so the regular leaderboard shows.
        ExperienceType.PORTRAIT_SUBSCRIBED -> {
            LeaderboardHeaderConfiguration()
        }
        // Landscape shows no call-to-action page. It only hides the header while the metadata
        // overlay is visible.
        ExperienceType.LANDSCAPE_FOLLOW_ENABLED -> {
            LeaderboardHeaderConfiguration(
                shouldHideLeaderboardsHeader = isMetadataOverlayVisible
            )
        }
        ExperienceType.LANDSCAPE_SUBSCRIBE_ENABLED -> {
            LeaderboardHeaderConfiguration(
                shouldHideLeaderboardsHeader = isMetadataOverlayVisible
            )
        }
        ExperienceType.DEFAULT_EXPERIENCE -> {
            LeaderboardHeaderConfiguration()
        }
    }

    /**
     * With the leaderboard experiment off, only PORTRAIT_ADS (ads playing, follow-during-ads on,
     * portrait) or DEFAULT_EXPERIENCE can result. With it on, portrait plus ads always gives
     * PORTRAIT_ADS. Otherwise the status and orientation decide. Orientation is read on every
     * call.
     */
    private fun getExperienceType(
        followSubscribeStatus: FollowSubscribeStatus,
        isAdsPlaying: Boolean
    ): ExperienceType {
        if (subsCtaLeaderboardExperiment.isExperimentEnabled().not()) {
            return if (isAdsPlaying && followSubDuringAdsExperiment.isExperimentEnabled()) {
                if (experience.isPortraitMode(activity)) {
                    ExperienceType.PORTRAIT_ADS
                } else {
                    ExperienceType.DEFAULT_EXPERIENCE
                }
            } else {
                ExperienceType.DEFAULT_EXPERIENCE
            }
        }

        return if (experience.isPortraitMode(activity)) {
            if (isAdsPlaying) {
                ExperienceType.PORTRAIT_ADS
            } else {
                // A missing experiment variant is treated as DISABLED. Only the subscribe-only and
                // spent-based variants get a subscribe layout; time-based and disabled fall back
                // to default.
                return when (followSubscribeStatus) {
                    FollowSubscribeStatus.FOLLOW_ENABLED -> {
                        ExperienceType.PORTRAIT_FOLLOW_ENABLED
                    }
                    FollowSubscribeStatus.SUBSCRIBE_ENABLED -> {
                        val currentVariant = subsCtaLeaderboardExperiment.getCurrentExperimentVariant()
                            ?: SubsCtaLeaderboardExperimentVariants.DISABLED
                        when (currentVariant) {
                            SubsCtaLeaderboardExperimentVariants.SUBSCRIBE_ONLY -> ExperienceType.PORTRAIT_SUBSCRIBE_ENABLED_VARIANT_1
                            SubsCtaLeaderboardExperimentVariants.SUBSCRIBE_AND_LEADERBOARD_SPENT_BASED -> ExperienceType.PORTRAIT_SUBSCRIBE_ENABLED_VARIANT_3
                            SubsCtaLeaderboardExperimentVariants.SUBSCRIBE_AND_LEADERBOARD_TIME_BASED -> ExperienceType.DEFAULT_EXPERIENCE
                            SubsCtaLeaderboardExperimentVariants.DISABLED -> ExperienceType.DEFAULT_EXPERIENCE
                        }
                    }
                    FollowSubscribeStatus.SUBSCRIBED -> {
                        ExperienceType.PORTRAIT_SUBSCRIBED
                    }
                    FollowSubscribeStatus.FOLLOW_DISABLED, FollowSubscribeStatus.SUBSCRIBE_DISABLED -> {
                        ExperienceType.DEFAULT_EXPERIENCE
                    }
                }
            }
        } else {
            // Landscape ignores ad playback once the experiment is on. Only the FOLLOW_ENABLED and
            // SUBSCRIBE_ENABLED statuses get their own types.
            when (followSubscribeStatus) {
                FollowSubscribeStatus.FOLLOW_ENABLED -> ExperienceType.LANDSCAPE_FOLLOW_ENABLED
                FollowSubscribeStatus.SUBSCRIBE_ENABLED -> ExperienceType.LANDSCAPE_SUBSCRIBE_ENABLED
                FollowSubscribeStatus.SUBSCRIBED,
                FollowSubscribeStatus.FOLLOW_DISABLED,
                FollowSubscribeStatus.SUBSCRIBE_DISABLED -> ExperienceType.DEFAULT_EXPERIENCE
            }
        }
    }

    /**
     * Builds the ads-not-playing call-to-action page. It always hides the leaderboards page and
     * hides the header while the overlay is visible. The header title embeds the channel display
     * name, and the button title is plain Subscribe or Follow text.
     */
    private fun createLeaderboardConfigurationForAdsNotPlayingState(
        userChannelSubscriptionInfo: UserChannelSubscriptionInfo,
        subscribeFollowButtonType: SubscribeFollowButtonType,
        isMetadataOverlayVisible: Boolean,
        shouldDisplaySubscribeHeader: Boolean = true
    ) = LeaderboardHeaderConfiguration(
        shouldDisplaySubscribeHeaderPageUiModel = shouldDisplaySubscribeHeader,
        followSubscribeHeaderPageUiModel = FollowSubscribeHeaderPageUiModel(
            profileImageUrl = userChannelSubscriptionInfo.profileImageUrl,
            headerTitle = StringResource.fromStringId(
                when (subscribeFollowButtonType) {
                    SubscribeFollowButtonType.SUBSCRIBE -> R.string.support_streamer
                    SubscribeFollowButtonType.FOLLOW -> R.string.subs_cta_leaderboard_follow_streamer
                },
                userChannelSubscriptionInfo.channelDisplayName
            ),
            subscribeFollowButtonType = subscribeFollowButtonType,
            subscribeFollowButtonTitle = StringResource.fromStringId(
                when (subscribeFollowButtonType) {
                    SubscribeFollowButtonType.SUBSCRIBE -> R.string.subscribe
                    SubscribeFollowButtonType.FOLLOW -> R.string.follow
                }
            )
        ),
        shouldHideLeaderboardsPage = true,
        shouldHideLeaderboardsHeader = isMetadataOverlayVisible
    )

    /**
     * For FOLLOW_ENABLED or SUBSCRIBE_ENABLED during ads, this builds a compact call to action
     * with no avatar or title and the extension button hidden. Every other status keeps the
     * leaderboards page but always hides the header, whatever the overlay flag.
     */
    private fun createLeaderboardConfigurationForAdsPlayingState(
        userChannelSubscriptionInfo: UserChannelSubscriptionInfo,
        isMetadataOverlayVisible: Boolean
    ): LeaderboardHeaderConfiguration = when (userChannelSubscriptionInfo.followSubscribeStatus) {
        FollowSubscribeStatus.FOLLOW_ENABLED,
        FollowSubscribeStatus.SUBSCRIBE_ENABLED -> {
            val subscribeFollowButtonType =
                if (userChannelSubscriptionInfo.followSubscribeStatus == FollowSubscribeStatus.FOLLOW_ENABLED) {
                    SubscribeFollowButtonType.FOLLOW
                } else {
                    SubscribeFollowButtonType.SUBSCRIBE
                }
            LeaderboardHeaderConfiguration(
                shouldDisplaySubscribeHeaderPageUiModel = true,
                followSubscribeHeaderPageUiModel = FollowSubscribeHeaderPageUiModel(
                    profileImageUrl = null,
                    headerTitle = null,
                    subscribeFollowButtonType = subscribeFollowButtonType,
                    subscribeFollowButtonTitle = StringResource.fromStringId(
                        when (subscribeFollowButtonType) {
                            SubscribeFollowButtonType.SUBSCRIBE -> R.string.subs_cta_leaderboard_subscribe_to_streamer_cta
                            SubscribeFollowButtonType.FOLLOW -> R.string.subs_cta_leaderboard_follow_streamer_cta
                        },
                        userChannelSubscriptionInfo.channelDisplayName
                    ),
                    shouldHideExtensionButton = true
                ),
                shouldHideLeaderboardsPage = true,
                shouldHideLeaderboardsHeader = isMetadataOverlayVisible
            )
        }
        FollowSubscribeStatus.SUBSCRIBED,
        FollowSubscribeStatus.FOLLOW_DISABLED,
        FollowSubscribeStatus.SUBSCRIBE_DISABLED -> {
            LeaderboardHeaderConfiguration(
                shouldHideLeaderboardsPage = false,
                shouldHideLeaderboardsHeader = true
            )
        }
    }

    /**
     * Only the visibility-changed variant of the metadata state is forwarded. Other variants are
     * ignored.
     */
    private fun observeExtendedPlayerMetadataEvents() {
        extendedMetadataStateProvider.dataObserver().directSubscribe { metadataState ->
            if (metadataState is ExtendedPlayerMetadataState.ExtendedPlayerMetadataVisibilityChanged) {
                stateMachine.pushEvent(Event.ExtendedPlayerMetadataVisibilityChanged(metadataState.isVisible))
            }
        }
    }

    /**
     * Every emission of ad activity is forwarded, and the transition's equality check filters out
     * configurations that stay the same.
     */
    private fun observeAdsEvents() {
        theatreAdsStateProvider.isVideoAdActive().directSubscribe { isVisible ->
            stateMachine.pushEvent(Event.AdsVisibilityChanged(isVisible))
        }
    }
}
