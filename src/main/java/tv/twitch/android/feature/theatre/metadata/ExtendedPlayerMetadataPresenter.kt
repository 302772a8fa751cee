/*
 * Drives the expanded metadata panel of the theatre player. It pushes the video and channel
 * models, the follow/subscribe status and the avatar story status through a state updater whose
 * state is rendered to the view, and it routes view events to the profile, stories, browse and
 * commerce flows. The host calls bind with models, attach with the view delegate, and show, hide
 * or layoutPlayerMetadataForState to toggle visibility. State moves from Init to ModelsLoaded on
 * bind, then to ModelsAndUserStatusLoaded once the follow/subscribe sub-presenter reports a
 * status; status events handled while still in Init raise InvalidStateException. Subscriptions
 * made on bind live in compositeDisposable, which each bind clears and re-creates and onDestroy
 * clears.
 */
package tv.twitch.android.feature.theatre.metadata

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.UUID

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.InvalidStateException
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.ui.kit.primitives.avatar.AvatarStoryStatus
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.theatre.refactor.datasource.PlayerModeRepository
import tv.twitch.android.models.FilterableContentTrackingInfo
import tv.twitch.android.models.MetadataLayoutState
import tv.twitch.android.models.Playable
import tv.twitch.android.models.Theatre
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.analytics.toBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.StoriesTheatreRouter
import tv.twitch.android.shared.creator.briefs.theatre.data.model.SeenCreatorBriefsTheatreResult
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsAvatarImpressionTracker
import tv.twitch.android.shared.creator.briefs.tracking.StoriesLatencyTracker
import tv.twitch.android.shared.filterable.content.tracking.FilterableImpressionClickTracker
import tv.twitch.android.shared.follow.button.FollowLocation
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.subscriptions.UserFollowSubState
import tv.twitch.android.shared.subscriptions.button.TheatreFollowSubscribeButtonPresenter
import tv.twitch.android.shared.tags.TagStyle
import tv.twitch.android.shared.tags.TagsListPresenter
import tv.twitch.android.shared.theatre.data.pub.model.ExtendedPlayerMetadataState
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.util.addTo
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe

/**
 * Implements IPlayerMetadataPresenter on top of RxPresenter. playable and playerType are only
 * forwarded to the follow/subscribe presenter on bind. videoPlayArgBundle may be null and is only
 * forwarded to the browse and profile routers.
 */
class ExtendedPlayerMetadataPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: ExtendedMetadataViewDelegateFactory,
    private val theatreFollowSubscribeButtonPresenter: TheatreFollowSubscribeButtonPresenter,
    private val filterableImpressionClickTracker: FilterableImpressionClickTracker,
    private val browseRouter: BrowseRouter,
    private val profileRouter: ProfileRouter,
    private val playable: Playable,
    private val playerType: VideoRequestPlayerType,
    private val videoPlayArgBundle: VideoPlayArgBundle?,
    private val playerModeRepository: PlayerModeRepository,
    private val theatreCoordinatorRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val theatreCommerceRequestUpdater: DataUpdater<TheatreCommerceRequest>,
    private val tagsListPresenter: TagsListPresenter,
    private val extendedMetadataEventUpdater: DataUpdater<ExtendedPlayerMetadataState>,
    private val storiesTheatreRouter: StoriesTheatreRouter,
    private val creatorBriefsAvatarImpressionTracker: CreatorBriefsAvatarImpressionTracker,
    private val accountManager: TwitchAccountManager,
    private val storiesLatencyTracker: StoriesLatencyTracker,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) : RxPresenter<ExtendedPlayerMetadataPresenter.State, ExtendedPlayerMetadataViewDelegate>(),
    IPlayerMetadataPresenter {

    /**
     * Story ring data for the channel avatar. avatarItemImpressionTrackingId links the display
     * impression and later click tracking to one id. Every copy in the state updater keeps it, so
     * it changes only when a new ModelsLoaded is built from Init.
     */
    data class AvatarStoryState(
        val storyStatus: AvatarStoryStatus,
        val startingBriefId: String?,
        val avatarItemImpressionTrackingId: String
    )

    /**
     * Render states, ordered Init, ModelsLoaded, ModelsAndUserStatusLoaded; processStateUpdate
     * never returns Init, so the updater never moves back to it.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        /**
         * Reached on the first bind. The default avatarStoryState draws a fresh random UUID each
         * time it is built without that argument, which in this file happens only in the Init
         * branch.
         */
        data class ModelsLoaded(
            val metadataModel: VideoMetadataModel,
            val channelModel: ChannelModel,
            val showExtendedButtons: Boolean,
            val avatarStoryState: AvatarStoryState =
                AvatarStoryState(
                    storyStatus = AvatarStoryStatus.NONE,
                    startingBriefId = null,
                    avatarItemImpressionTrackingId = UUID.randomUUID().toString()
                )
        ) : State()

        /**
         * Reached when the first follow/subscribe status arrives after the models; the models and
         * avatarStoryState are carried over from ModelsLoaded.
         */
        data class ModelsAndUserStatusLoaded(
            val metadataModel: VideoMetadataModel,
            val channelModel: ChannelModel,
            val userFollowSubState: UserFollowSubState,
            val avatarStoryState: AvatarStoryState,
            val showExtendedButtons: Boolean
        ) : State()
    }

    /**
     * Inputs to processStateUpdate; each one is applied to the current state to produce the next
     * state.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ModelLoaded(
            val metadataModel: VideoMetadataModel,
            val channelModel: ChannelModel
        ) : UpdateEvent()

        data class UserStatusUpdated(
            val userFollowSubState: UserFollowSubState
        ) : UpdateEvent()

        /**
         * Carries the avatar's story status; success false still stores the status but makes the
         * display impression report a null status.
         */
        data class AvatarStoryStatusReceived protected constructor(
            val storyStatus: AvatarStoryStatus,
            val startingBriefId: String?,
            val success: Boolean
        ) : UpdateEvent()

        /**
         * Result coming back from the stories theatre, applied through getUpdateForTheatreResult.
         */
        data class TheatreResultReceived protected constructor(
            val theatreResult: SeenCreatorBriefsTheatreResult
        ) : UpdateEvent()
    }

    // Merges the loaded models, the follow/sub status and the avatar story status into one state.
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(
        initialState = State.Init
    ) {
        // Pure except for impression tracking: AvatarStoryStatusReceived fires a display
        // impression after building the new state. Events that need models (user status, avatar
        // status, theatre result) throw InvalidStateException while in Init.
        override fun processStateUpdate(
            currentState: State,
            updateEvent: UpdateEvent
        ): State {
            return when (updateEvent) {
                is UpdateEvent.ModelLoaded -> {
                    when (currentState) {
                        is State.Init -> {
                            // Owner check: with accountManager.userId 42 and channel id 42 the
                            // extended buttons are hidden; with channel id 7 they are shown.
                            val isLoggedInUserChannelOwner =
                                accountManager.userId == updateEvent.channelModel.id
                            State.ModelsLoaded(
                                metadataModel = updateEvent.metadataModel,
                                channelModel = updateEvent.channelModel,
                                showExtendedButtons = !isLoggedInUserChannelOwner
                            )
                        }
                        is State.ModelsLoaded -> {
                            // A later bind replaces only metadataModel. channelModel,
                            // showExtendedButtons and the avatar tracking id stay as they were
                            // after the first bind.
                            currentState.copy(metadataModel = updateEvent.metadataModel)
                        }
                        is State.ModelsAndUserStatusLoaded -> {
                            currentState.copy(metadataModel = updateEvent.metadataModel)
                        }
                    }
                }
                is UpdateEvent.UserStatusUpdated -> {
                    when (currentState) {
                        is State.Init -> throw InvalidStateException(
                            currentState,
                            updateEvent
                        )
                        is State.ModelsLoaded -> {
                            // showExtendedButtons is recomputed here against the current account
                            // instead of being copied from ModelsLoaded.
                            val isLoggedInUserChannelOwner =
                                accountManager.userId == currentState.channelModel.id
                            State.ModelsAndUserStatusLoaded(
                                metadataModel = currentState.metadataModel,
                                channelModel = currentState.channelModel,
                                userFollowSubState = updateEvent.userFollowSubState,
                                showExtendedButtons = !isLoggedInUserChannelOwner,
                                avatarStoryState = currentState.avatarStoryState
                            )
                        }
                        is State.ModelsAndUserStatusLoaded -> {
                            // Repeated status updates only swap userFollowSubState.
                            currentState.copy(
                                userFollowSubState = updateEvent.userFollowSubState
                            )
                        }
                    }
                }
                is UpdateEvent.AvatarStoryStatusReceived -> {
                    when (currentState) {
                        is State.ModelsAndUserStatusLoaded -> {
                            // Both loaded states update the status and starting brief the same
                            // way, keeping the tracking id. The new state is used for tracking, so
                            // the impression reports the status just received.
                            currentState.copy(
                                avatarStoryState = currentState.avatarStoryState.copy(
                                    storyStatus = updateEvent.storyStatus,
                                    startingBriefId = updateEvent.startingBriefId
                                )
                            ).also { newState ->
                                trackAvatarItemImpressionDisplayEvent(
                                    newState.avatarStoryState,
                                    newState.channelModel.id,
                                    updateEvent.success
                                )
                            }
                        }
                        is State.ModelsLoaded -> {
                            currentState.copy(
                                avatarStoryState = currentState.avatarStoryState.copy(
                                    storyStatus = updateEvent.storyStatus,
                                    startingBriefId = updateEvent.startingBriefId
                                )
                            ).also { newState ->
                                trackAvatarItemImpressionDisplayEvent(
                                    newState.avatarStoryState,
                                    newState.channelModel.id,
                                    updateEvent.success
                                )
                            }
                        }
                        else -> {
                            throw InvalidStateException(
                                currentState,
                                updateEvent
                            )
                        }
                    }
                }
                is UpdateEvent.TheatreResultReceived -> {
                    when (currentState) {
                        is State.ModelsLoaded -> {
                            currentState.copy(
                                avatarStoryState = getUpdateForTheatreResult(
                                    currentState.avatarStoryState,
                                    updateEvent.theatreResult
                                )
                            )
                        }
                        is State.ModelsAndUserStatusLoaded -> {
                            currentState.copy(
                                avatarStoryState = getUpdateForTheatreResult(
                                    currentState.avatarStoryState,
                                    updateEvent.theatreResult
                                )
                            )
                        }
                        else -> {
                            throw InvalidStateException(
                                currentState,
                                updateEvent
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * Carries SubscribeButtonClicked events to observers of metadataViewEventObserver.
     */
    private val viewEventDispatcher = EventDispatcher<MetadataViewEvent>()
    /**
     * show and hide emit on this stream. attach subscribes the view to it and feeds it, prefixed
     * with true, to the follow/subscribe presenter. A PublishSubject replays nothing, so values
     * emitted before attach never reach the view.
     */
    private val visibilitySubject = PublishSubject.create<Boolean>()
    /**
     * Holds the subscriptions made on each bind (user status and tag clicks). It is cleared on
     * every bind and in onDestroy, unlike the directSubscribe calls in attach, which are tied to
     * DisposeOn.VIEW_DETACHED.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Registers the view factory, the two sub-presenters and the state updater, then requests a
     * view render on each state change.
     */
    init {
        registerWithContainer(viewDelegateFactory)
        registerSubPresentersForLifecycleEvents(
            theatreFollowSubscribeButtonPresenter,
            tagsListPresenter
        )
        registerStateUpdater(stateUpdater)
        renderViewOnStateChange()
    }

    /**
     * Applies a stories theatre result only while the avatar shows UNSEEN. Example: UNSEEN with
     * hasViewedAllBriefs true becomes NONE. With false it stays UNSEEN but its starting brief
     * becomes newStartingBrief.id. A NONE state is returned unchanged.
     */
    private fun getUpdateForTheatreResult(
        state: AvatarStoryState,
        theatreResult: SeenCreatorBriefsTheatreResult
    ): AvatarStoryState {
        return if (state.storyStatus == AvatarStoryStatus.UNSEEN) {
            state.copy(
                storyStatus = if (theatreResult.hasViewedAllBriefs) {
                    AvatarStoryStatus.NONE
                } else {
                    AvatarStoryStatus.UNSEEN
                },
                startingBriefId = theatreResult.newStartingBrief.id
            )
        } else {
            state
        }
    }

    /**
     * Reports the avatar display impression on the theatre_mode page at index 0. When the status
     * fetch failed, the status is sent as null. The navigation tag falls back to Theatre() when
     * there is no current path.
     */
    private fun trackAvatarItemImpressionDisplayEvent(
        state: AvatarStoryState,
        channelId: Int,
        success: Boolean
    ) {
        creatorBriefsAvatarImpressionTracker.trackStoriesAvatarItemDisplay(
            itemTrackingId = state.avatarItemImpressionTrackingId,
            itemPage = "theatre_mode",
            index = 0,
            status = if (success) state.storyStatus else null,
            navTag = NavTagManager.getCurrentPath() ?: Theatre()
        )
    }

    /**
     * Click counterpart of the display impression. It reuses the same tracking id so the two
     * events pair up, and it always sends the status.
     */
    private fun trackAvatarItemImpressionClickEvent(
        state: AvatarStoryState,
        channelId: Int
    ) {
        creatorBriefsAvatarImpressionTracker.trackStoriesAvatarItemClick(
            itemTrackingId = state.avatarItemImpressionTrackingId,
            itemPage = "theatre_mode",
            index = 0,
            storyStatus = state.storyStatus,
            navTag = NavTagManager.getCurrentPath() ?: Theatre()
        )
    }

    /**
     * Each follow/subscribe status emitted becomes UserStatusUpdated. One handled while the state
     * is still Init would throw, which is why bind pushes ModelLoaded before calling this.
     */
    private fun observeUserStatus() {
        theatreFollowSubscribeButtonPresenter
            .getUserStatusObservable()
            .safeSubscribe { userFollowSubState: UserFollowSubState ->
                stateUpdater.pushStateUpdate(
                    UpdateEvent.UserStatusUpdated(userFollowSubState)
                )
            }.addTo(compositeDisposable)
    }

    /**
     * The handler captures the model and channel from this bind. bind clears the old subscriptions
     * before calling this again; without that, each tag click would be handled once per earlier
     * bind, using stale models. Removed and updated tag events are ignored.
     */
    private fun observeTagClicks(model: VideoMetadataModel, channelModel: ChannelModel) {
        tagsListPresenter
            .observeTagEvents()
            .safeSubscribe { presenterEvent: TagsListPresenter.PresenterEvent ->
                when (presenterEvent) {
                    is TagsListPresenter.PresenterEvent.TagClicked -> onTagClicked(
                        model,
                        channelModel,
                        presenterEvent.tag
                    )
                    is TagsListPresenter.PresenterEvent.TagRemoved,
                    is TagsListPresenter.PresenterEvent.TagsUpdated -> Unit
                }
            }.addTo(compositeDisposable)
    }

    /**
     * Stores the container for this presenter's view; init tied the view delegate factory to the
     * presenter through registerWithContainer.
     */
    override fun registerViewContainer(viewContainer: ViewDelegateContainer) {
        setViewDelegateContainer(viewContainer)
    }

    /**
     * Connects a newly inflated view. The follow/subscribe presenter gets its container and is
     * shown before its click and visibility streams are wired. The tags presenter is attached to
     * its own sub-view.
     */
    override fun attach(extendedViewDelegate: ExtendedPlayerMetadataViewDelegate) {
        super.attach(extendedViewDelegate)

        theatreFollowSubscribeButtonPresenter.apply {
            setViewDelegateContainer(extendedViewDelegate.followSubscribeButtonContainer)
            show()
            // Subscribe or gift clicks from the button arrive as a triple of click event, screen
            // and optional chat metadata. A missing metadata becomes ChatModeMetadata.NoChat.
            this@ExtendedPlayerMetadataPresenter.directSubscribe(
                observeSubscribeClick(),
                DisposeOn.VIEW_DETACHED
            ) { (clickEvent, screen, metadata) ->
                onSubscribeOrGiftClicked(
                    clickEvent.pageType,
                    clickEvent.subscribeButtonTrackingMetadata,
                    screen,
                    metadata ?: ChatModeMetadata.NoChat
                )
            }
            // startWith(true) gives the follow button an initial visible value, because the
            // PublishSubject does not replay the last show or hide.
            observeMetadataAndPlayerMode(
                metadataVisibilityFlowable = visibilitySubject
                    .flow()
                    .startWith(true),
                playerModeFlowable = playerModeRepository.playerModeObserver()
            )
        }
        tagsListPresenter.attach(extendedViewDelegate.tagsViewDelegate)

        directSubscribe(
            extendedViewDelegate.eventObserver(),
            DisposeOn.VIEW_DETACHED
        ) { viewEvent ->
            when (viewEvent) {
                // Any touch on the metadata asks the theatre coordinator to restart its hide
                // timer, so the panel stays up while in use.
                ExtendedPlayerMetadataViewDelegate.Event.MetadataTouched -> {
                    theatreCoordinatorRequestUpdater.pushUpdate(
                        TheatreCoordinatorRequest.RestartMetadataHideTimer
                    )
                }
                is ExtendedPlayerMetadataViewDelegate.Event.ChannelNameClicked -> {
                    onChannelNameClicked(viewEvent.channelModel)
                }
                is ExtendedPlayerMetadataViewDelegate.Event.AvatarClicked -> {
                    onAvatarClicked(viewEvent.channelModel, viewEvent.avatarStoryState)
                }
                is ExtendedPlayerMetadataViewDelegate.Event.FollowClicked -> {
                    theatreFollowSubscribeButtonPresenter.onFollowButtonClicked()
                }
                is ExtendedPlayerMetadataViewDelegate.Event.NotificationsClicked -> {
                    theatreFollowSubscribeButtonPresenter.onNotificationButtonClicked()
                }
                is ExtendedPlayerMetadataViewDelegate.Event.SubscribeClicked -> {
                    // Subscribe taps from the main view use the subscribe page type and the
                    // default THEATRE_MODE screen. They read the chat mode metadata at tap time
                    // instead of taking it from the button's click stream.
                    onSubscribeOrGiftClicked(
                        SubscriptionPageType.SubscribePageType,
                        viewEvent.subscribeButtonTrackingMetadata,
                        chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                    )
                }
            }
        }
        // Announces the panel as visible on attach, matching the true that starts the visibility
        // flow above.
        extendedMetadataEventUpdater.pushUpdate(
            ExtendedPlayerMetadataState.ExtendedPlayerMetadataVisibilityChanged(isVisible = true)
        )
        // Shows or hides the view for each later show or hide call.
        directSubscribe(
            visibilitySubject,
            DisposeOn.VIEW_DETACHED
        ) { visible ->
            if (visible) {
                extendedViewDelegate.show()
            } else {
                extendedViewDelegate.hide()
            }
        }
    }

    override fun bind(model: VideoMetadataModel, channelModel: ChannelModel) {
        // Pushed before the user-status subscription is re-created, so the updater has moved past
        // Init, the only state that rejects UserStatusUpdated.
        stateUpdater.pushStateUpdate(
            UpdateEvent.ModelLoaded(model, channelModel)
        )
        theatreFollowSubscribeButtonPresenter.apply {
            bind(
                channelModel = channelModel,
                subscribeButtonTierState = model.subscribeButtonTierState,
                followLocation = FollowLocation.Player,
                playable = playable,
                playerType = playerType
            )
        }
        tagsListPresenter.bindFetchedTags(model.tags, TagStyle.NONE)
        // Cleared after the sub-presenters are bound and before re-subscribing, so only this
        // bind's handlers, with this bind's models, remain active.
        compositeDisposable.clear()

        observeUserStatus()
        observeTagClicks(model, channelModel)

        viewDelegateFactory.inflate()
    }

    /**
     * Emits on the visibility stream and tells the extended metadata updater that the panel is
     * visible. It is called directly or from layoutPlayerMetadataForState.
     */
    override fun show() {
        visibilitySubject.onNext(true)
        extendedMetadataEventUpdater.pushUpdate(
            ExtendedPlayerMetadataState.ExtendedPlayerMetadataVisibilityChanged(isVisible = true)
        )
    }

    /**
     * Mirror of show: emits false and reports the panel as not visible.
     */
    override fun hide() {
        visibilitySubject.onNext(false)
        extendedMetadataEventUpdater.pushUpdate(
            ExtendedPlayerMetadataState.ExtendedPlayerMetadataVisibilityChanged(isVisible = false)
        )
    }

    /**
     * In this class, only SubscribeButtonClicked is ever pushed on this stream.
     */
    override fun metadataViewEventObserver(): Flowable<MetadataViewEvent> {
        return viewEventDispatcher.eventObserver()
    }

    /**
     * Clears the per-bind subscriptions after the base presenter tears down.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Fans one click out into two outputs. A SubscribeButtonClicked goes to metadata observers
     * without chat metadata. A ShowSubscriptionOptionsRequested goes to the commerce flow and also
     * carries chatModeMetadata.
     */
    private fun onSubscribeOrGiftClicked(
        type: SubscriptionPageType,
        trackingMetadata: SubscribeButtonTrackingMetadata,
        screen: SubscriptionScreen = SubscriptionScreen.THEATRE_MODE,
        chatModeMetadata: ChatModeMetadata
    ) {
        viewEventDispatcher.pushEvent(
            MetadataViewEvent.SubscribeButtonClicked(
                type,
                trackingMetadata,
                screen
            )
        )
        theatreCommerceRequestUpdater.pushUpdate(
            TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                type,
                trackingMetadata,
                screen,
                chatModeMetadata = chatModeMetadata
            )
        )
    }

    private fun onTagClicked(
        model: VideoMetadataModel,
        channelModel: ChannelModel,
        tag: Tag
    ) {
        // Each tag click gets its own random itemTrackingId in the theatre section, along with the
        // model's content type, category and full tag list.
        val filterableInfo =
            FilterableContentTrackingInfo(
                channelId = channelModel.id,
                itemTrackingId = UUID.randomUUID().toString(),
                section = "theatre",
                contentType = model.contentType,
                categoryName = model.category,
                tags = model.tags
            )
        filterableImpressionClickTracker.onTagClicked(
            filterableInfo,
            tag,
            false,
            0
        )
        // Opens stream browsing filtered by the clicked tag and passes the play arguments through.
        browseRouter.showBrowse(
            activity,
            FilterableContentType.Streams,
            tag,
            null,
            videoPlayArgBundle
        )
    }

    private fun onChannelNameClicked(channelModel: ChannelModel) {
        goToProfile(channelModel)
    }

    /**
     * Uses the AvatarStoryState carried by the view event, not the updater's current state. The
     * click is tracked first. With UNSEEN stories, it starts the open-story latency timer and then
     * opens the single-creator stories theatre at startingBriefId. Any other status falls back to
     * the profile, the same as a channel name click.
     */
    private fun onAvatarClicked(channelModel: ChannelModel, avatarStoryState: AvatarStoryState) {
        trackAvatarItemImpressionClickEvent(avatarStoryState, channelModel.id)
        if (avatarStoryState.storyStatus == AvatarStoryStatus.UNSEEN) {
            storiesLatencyTracker.startOpenStoryTimer(
                StoriesLatencyTracker.OpenStoryEntryPoint.TheatreProfileAvatar(),
                avatarStoryState.startingBriefId
            )
            // The creator is given by the channel's id.
            storiesTheatreRouter.showSingleCreatorStoriesTheatre(
                activity = activity,
                view = null,
                creatorId = channelModel.id.toString(),
                selectedStoryId = avatarStoryState.startingBriefId,
                medium = "theatre_mode",
                content = "avatar"
            )
        } else {
            goToProfile(channelModel)
        }
    }

    /**
     * Opens the channel profile with the Theatre.Profile tag; videoPlayArgBundle may be null and
     * is passed through toBundle.
     */
    private fun goToProfile(channelModel: ChannelModel) {
        profileRouter.showProfile(
            activity,
            channelModel,
            Theatre.Profile,
            true,
            videoPlayArgBundle.toBundle()
        )
    }

    /**
     * Maps the player mode and overlays to visibility. Example: VIDEO_AND_CHAT with an ad playing
     * hides the panel. With no ad, no bits UI and shouldShowPlayerMetadata false, nothing is
     * called, so visibility stays as it was.
     */
    override fun layoutPlayerMetadataForState(metadataLayoutState: MetadataLayoutState) {
        when (metadataLayoutState.playerMode) {
            PlayerMode.VIDEO_AND_CHAT -> {
                if (metadataLayoutState.isAdPlaying || metadataLayoutState.bitsUiVisible) {
                    hide()
                } else if (metadataLayoutState.shouldShowPlayerMetadata) {
                    show()
                }
            }
            // In these modes ads and shouldShowPlayerMetadata are not checked; only a visible bits
            // UI hides the panel.
            PlayerMode.CHAT_ONLY, PlayerMode.AUDIO_AND_CHAT, PlayerMode.CHROMECAST -> {
                if (metadataLayoutState.bitsUiVisible) {
                    hide()
                } else {
                    show()
                }
            }
            // Minimized and picture-in-picture modes hide the panel unconditionally.
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_CHAT_ONLY,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.PICTURE_IN_PICTURE -> {
                hide()
            }
        }
    }
}
