/*
 * Runs the story pager for one creator inside the stories theatre. It loads that creator's
 * stories, hands them to the composition adapter, and moves between them in response to taps, long
 * presses and playback completion. View events, story pages from the data provider and playback
 * events are all pushed into a single StateMachine. Its processor returns a new State plus
 * Actions, and the action handler adds adapter items, pushes the current story or fetches more.
 * attach must run before any stories arrive, since it sets the adapter on the ViewPager2 and then
 * triggers the first load. Theatre-state changes separately activate and deactivate composition
 * items whenever this creator is the active one.
 */
package tv.twitch.android.feature.stories.theatre.storypager

import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.cos
import kotlin.math.sin
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.stories.theatre.composition.StoriesTheatreCompositionAdapterBinder
import tv.twitch.android.feature.stories.theatre.mentions.SelectedMentionData
import tv.twitch.android.feature.stories.theatre.mentions.StoryMentionToolTipPresenter
import tv.twitch.android.feature.stories.theatre.mentions.StoryMentionToolTipViewDelegate
import tv.twitch.android.feature.stories.theatre.mentions.StorySelectedMentionedUserRepository
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.creator.briefs.creator.info.banner.CreatorBriefsBottomBannerPresenter
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefCreatorInfoModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBriefInteractiveItemData
import tv.twitch.android.shared.creator.briefs.data.models.MentionStickerInteractiveArea
import tv.twitch.android.shared.creator.briefs.data.models.Placement
import tv.twitch.android.shared.creator.briefs.player.overlay.CreatorBriefsPlayerOverlayPresenter
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreDataProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreEventsDispatcher
import tv.twitch.android.shared.creator.briefs.theatre.data.CreatorBriefsTheatreStateRepository
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefsTheatreEvent
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker
import tv.twitch.android.shared.creator.briefs.tracking.StoriesLatencyTracker
import tv.twitch.android.util.Optional
import tv.twitch.android.util.toOptional

/**
 * The injected creatorId scopes everything here: provider events, theatre-state changes and page
 * lookups are acted on only when they match it.
 */
internal class StoriesTheatreStoryPagerPresenter @Inject constructor(
    @Named("creatorId") private val creatorId: String,
    @Named("initialStoryId") private val initialStoryId: String?,
    private val bottomBannerPresenter: CreatorBriefsBottomBannerPresenter<out PresenterState, out BaseViewDelegate>,
    private val overlayPresenter: CreatorBriefsPlayerOverlayPresenter,
    private val storiesTheatreDataProvider: CreatorBriefsTheatreDataProvider,
    private val storyDataUpdater: DataUpdater<CreatorBrief>,
    private val storyDataProvider: DataProvider<CreatorBrief>,
    private val theatreStateRepository: CreatorBriefsTheatreStateRepository,
    private val compositionAdapterBinder: StoriesTheatreCompositionAdapterBinder,
    private val theatreEventsDispatcher: CreatorBriefsTheatreEventsDispatcher,
    private val playbackEventDataProvider: DataProvider<CreatorBriefPlaybackEvent>,
    private val playbackEventDataUpdater: DataUpdater<CreatorBriefPlaybackEvent>,
    private val viewerTheatreTracker: CreatorBriefsViewerTheatreTracker,
    private val experimentHelper: ExperimentHelper,
    private val toolTipPresenter: StoryMentionToolTipPresenter,
    private val selectedMentionedUserRepository: StorySelectedMentionedUserRepository,
    private val storiesLatencyTracker: StoriesLatencyTracker,
    @Named("reactionsOverlayHideRequest") private val cancelReactionsOverlayEventDispatcher: SharedEventDispatcher<Boolean>
) : RxPresenter<StoriesTheatreStoryPagerPresenter.State, StoriesTheatreStoryPagerViewDelegate>() {

    // currentPosition indexes into storyModels. targetInitialStoryId stays non-null only until the
    // first usable page of stories is handled. wasPlaying records whether playback was running so
    // a long-press release knows whether to resume, and isLongPressing freezes that record while
    // the press is held.
    data class State(
        val currentPosition: Int = 0,
        val storyModels: List<CreatorBrief> = emptyList(),
        val targetInitialStoryId: String? = null,
        val wasPlaying: Boolean,
        val isLongPressing: Boolean
    ) : PresenterState, ViewDelegateState

    sealed class Event : StateUpdateEvent {
        /**
         * View events arrive from the view delegate through viewEventObserver; the other events
         * are pushed by this presenter's own subscriptions.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object BottomBannerClicked : View()
            object CompositionLongPressed : View()
            object CompositionLongPressReleased : View()
            /**
             * tapPoint and compositionLocation share one coordinate space. Only the width of
             * touchableAreaSize is used, to split taps into left and right halves, while
             * compositionSize scales sticker placements into pixels.
             */
            data class TapInteraction(
                val tapPoint: PointF,
                val touchableAreaSize: Size,
                val compositionSize: Size,
                val compositionLocation: PointF
            ) : View()
        }

        data class AdapterAttached(val initialPosition: Int) : Event()
        /**
         * newStories holds only the page that just arrived, and allStories holds every story known
         * for the creator, including that page.
         */
        data class StoriesUpdatedForCreator(val newStories: List<CreatorBrief>, val allStories: List<CreatorBrief>) : Event()
        data class PlayPauseUpdated(val isPlaying: Boolean) : Event()
        object PlaybackComplete : Event()
    }

    // Actions are returned by the processor and then executed by the action handler below, so side
    // effects that touch the adapter or the repositories stay out of the state transition itself.
    sealed class Action : PresenterAction {
        object RequestMoreStories : Action()
        data class UpdateCompositionAdapter(val stories: List<CreatorBrief>) : Action()
        data class UpdateStoryRepository(val story: CreatorBrief) : Action()
    }

    // wasPlaying starts as true, so a long press that comes before any play/pause event still
    // pauses on press and resumes on release.
    private val stateMachine: StateMachine<State, Event, Action> = StateMachine<State, Event, Action>(
        initialState = State(targetInitialStoryId = initialStoryId, wasPlaying = true, isLongPressing = false),
        actionHandler = { action ->
            when (action) {
                is Action.UpdateCompositionAdapter -> {
                    // handleStoriesReceived chooses whether this is the full list or only a newly
                    // arrived page.
                    compositionAdapterBinder.addItems(action.stories)
                }
                is Action.UpdateStoryRepository -> {
                    // Publishing the story makes it the current story, and observeStateForUpdates
                    // then writes it into the theatre state when this creator is active.
                    storyDataUpdater.pushUpdate(action.story)
                }
                Action.RequestMoreStories -> {
                    // Fetched stories come back asynchronously as BriefsAddedForCreator, which
                    // observeStoriesForCreator turns into StoriesUpdatedForCreator.
                    storiesTheatreDataProvider.fetchMoreBriefsForCreator(creatorId)
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.StoriesUpdatedForCreator -> handleStoriesReceived(event, state)
                is Event.AdapterAttached -> {
                    // Only the position moves here; nothing is published to the repositories.
                    state.copy(currentPosition = event.initialPosition).noAction()
                }
                is Event.PlayPauseUpdated -> {
                    // Any play/pause change that arrives while the press is held is ignored. This
                    // keeps the state from before the press, so the release resumes only if
                    // playback was running then.
                    state.copy(
                        wasPlaying = if (state.isLongPressing) {
                            state.wasPlaying
                        } else {
                            event.isPlaying
                        }
                    ).noAction()
                }
                is Event.View.TapInteraction -> handleTapInteraction(
                    event.tapPoint,
                    event.touchableAreaSize,
                    event.compositionSize,
                    event.compositionLocation,
                    state
                )
                // A finished story advances exactly as a right-half tap does, including handing
                // off to the next creator after the last story.
                Event.PlaybackComplete -> handleNextClicked(state)
                Event.View.CompositionLongPressed -> handleCompositionLongPressed(state)
                Event.View.CompositionLongPressReleased -> handleCompositionLongPressReleased(state)
                Event.View.BottomBannerClicked -> handleBottomBannerClicked(state)
            }
        }
    ).apply {
        this@StoriesTheatreStoryPagerPresenter.registerStateMachine(this)
    }

    // These subscriptions are made at construction, before any view is attached, so provider and
    // playback events that arrive early still reach the state machine.
    init {
        renderViewOnStateChange()
        registerSubPresentersForLifecycleEvents(
            overlayPresenter,
            bottomBannerPresenter
        )
        directSubscribe(viewEventObserver()) { event ->
            stateMachine.pushEvent(event)
        }
        observeStateChanges()
        observeStateForUpdates()
        observeStoriesForCreator()
        observePlaybackEvents()
    }

    // The sub-presenters, pager and tooltip are wired before getInitialData, so cached stories
    // pushed synchronously there reach an adapter that is already installed on the pager.
    override fun attach(viewDelegate: StoriesTheatreStoryPagerViewDelegate) {
        super.attach(viewDelegate)
        // Overlay visibility is reset every time the presenter becomes active while this view is
        // attached; the subscription is dropped on view detach.
        directSubscribe(onActiveObserver(), DisposeOn.VIEW_DETACHED) {
            viewDelegate.resetOverlayVisibility()
        }
        attachOverlayPresenter(viewDelegate.overlayContainer)
        attachBottomBannerPresenter(viewDelegate.bottomBannerContainer)
        configureViewPager(viewDelegate.compositionViewPager)
        configureToolTipPresenter(viewDelegate.toolTipContainer)
        getInitialData()
    }

    // The sub-presenters are hidden before the base detach runs.
    override fun onViewDetached() {
        overlayPresenter.hide()
        bottomBannerPresenter.hide()
        super.onViewDetached()
    }

    // Pauses the currently active composition while the presenter is inactive; onActive reverses
    // it.
    override fun onInactive() {
        super.onInactive()
        compositionAdapterBinder.deactivateActiveStory()
    }

    override fun onActive() {
        super.onActive()
        compositionAdapterBinder.reactivateActiveStory()
    }

    // Cached stories are shown at once, with an empty newStories list, and a fetch is still
    // started so fresh pages arrive later through observeStoriesForCreator.
    private fun getInitialData() {
        val storedModels = storiesTheatreDataProvider.getBriefsForCreator(creatorId)
        if (storedModels.isNotEmpty()) {
            stateMachine.pushEvent(Event.StoriesUpdatedForCreator(emptyList(), storedModels))
        }
        storiesTheatreDataProvider.fetchBriefsForCreator(creatorId)
    }

    // Pages for other creators share this provider stream and are dropped by the creatorId filter.
    private fun observeStoriesForCreator() {
        directSubscribe(
            storiesTheatreDataProvider.observeEvents()
                .ofType(CreatorBriefsTheatreDataProvider.Event.BriefsAddedForCreator::class.java)
                .filter { it.creatorId == creatorId }
        ) {
            stateMachine.pushEvent(Event.StoriesUpdatedForCreator(it.newBriefs, it.allBriefs))
        }
    }

    // combineLatest emits when either the current story or the theatre state changes. The brief is
    // written only while this creator is the active one, but the selected mention is cleared on
    // every emission, so any change of story or theatre state drops it.
    private fun observeStateForUpdates() {
        directSubscribe(
            Flowable.combineLatest(
                storyDataProvider.dataObserver(),
                theatreStateRepository.dataObserver()
            ) { story, activeState -> story to activeState }
        ) { (story, activeState) ->
            if (creatorId == activeState.activeCreator?.id) {
                theatreStateRepository.setBrief(story)
            }
            selectedMentionedUserRepository.pushUpdate(Optional.empty())
        }
    }

    // The previous brief is deactivated before the new one is activated, so when both ids are the
    // same, that item ends up active.
    private fun observeStateChanges() {
        directSubscribe(theatreStateRepository.observeStateChanges()) {
            if (creatorId == it.previousState.activeCreator?.id) {
                it.previousState.activeBrief?.let { activeBrief ->
                    compositionAdapterBinder.deactivateItem(activeBrief.id)
                }
            }
            if (creatorId == it.newState.activeCreator?.id) {
                it.newState.activeBrief?.let { activeBrief ->
                    compositionAdapterBinder.activateItem(activeBrief.id)
                }
            }
        }
    }

    // Only completion and play/pause requests affect the pager; every other playback event is
    // ignored.
    private fun observePlaybackEvents() {
        directSubscribe(playbackEventDataProvider.dataObserver()) { playbackEvent ->
            when (playbackEvent) {
                is CreatorBriefPlaybackEvent.PlaybackComplete ->
                    stateMachine.pushEvent(Event.PlaybackComplete)
                is CreatorBriefPlaybackEvent.TogglePlayPauseRequested ->
                    stateMachine.pushEvent(Event.PlayPauseUpdated(playbackEvent.play))
                else -> {}
            }
        }
    }

    private fun attachOverlayPresenter(container: ViewDelegateContainer) {
        overlayPresenter.setViewDelegateContainer(container)
        overlayPresenter.show()
    }

    private fun attachBottomBannerPresenter(container: ViewDelegateContainer) {
        bottomBannerPresenter.setViewDelegateContainer(container)
        bottomBannerPresenter.show()
    }

    // Touch swiping between pages is disabled; the pager's position is driven from code instead.
    private fun configureViewPager(viewPager2: ViewPager2) {
        viewPager2.isUserInputEnabled = false
        viewPager2.adapter = compositionAdapterBinder.adapter
        // Outside the preloading experiment's on group, only one neighbouring page is kept
        // offscreen; inside it, the ViewPager2 default applies.
        if (!experimentHelper.isInOnGroupForBinaryExperiment(
                Experiment.CREATOR_STORIES_ASSETS_PRELOADING
            )
        ) {
            viewPager2.offscreenPageLimit = 1
        }
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The story is looked up in the provider's current list rather than in State, and
                // getOrNull skips a position that list does not contain.
                storiesTheatreDataProvider.getBriefsForCreator(creatorId).getOrNull(position)?.let {
                    storyDataUpdater.pushUpdate(it)
                    storiesTheatreDataProvider.updateCurrentBriefForCreator(creatorId, it.id)
                }
            }
        })
    }

    private fun configureToolTipPresenter(container: FrameLayout) {
        toolTipPresenter.attach(StoryMentionToolTipViewDelegate(container))
    }

    // When the initial story is missing from this page and the provider expects more, the state is
    // left unchanged and more stories are requested. For example, with target "b", a first page
    // [a, c] is held back; the next page gives allStories [a, c, b], so the position becomes 2,
    // the adapter receives all three, and the target is cleared.
    private fun handleStoriesReceived(
        creator: Event.StoriesUpdatedForCreator,
        state: State
    ): StateAndAction<State, Action> {
        // targetInitialStoryId is only non-null until the first set of stories has been shown
        // If the initial story isn't in this set of briefs, and another page of briefs is expected for the creator
        // then request more stories
        state.targetInitialStoryId?.let { initialStoryId ->
            val isMissingInitialStory = creator.newStories.none { it.id == initialStoryId }
            // The provider decides whether another page is still worth waiting for before showing
            // anything.
            val fetchMoreBriefs = storiesTheatreDataProvider.shouldFetchMoreBriefsBeforeShowingData(creatorId)
            if (isMissingInitialStory && fetchMoreBriefs) {
                return state.plus(Action.RequestMoreStories)
            }
        }

        // when a creator has multiple pages of stories, there may not be any new stories in an updated page of stories
        // In that case, keep the page that is active
        val initialPosition = creator.allStories.indexOfFirst { it.id == state.targetInitialStoryId }
            .takeIf { it >= 0 }
            ?: state.currentPosition

        // Stories handed to the compositionAdapterBinder: only the new ones when an already populated pager
        // receives another page of briefs, otherwise all briefs
        val storiesReceivedForPosition =
            if (state.targetInitialStoryId == null && state.storyModels.isNotEmpty()) {
                creator.newStories
            } else {
                creator.allStories
            }

        // Clearing targetInitialStoryId here sends every later page down the newStories branch
        // above, and the story at the chosen position is published as the current one.
        return state
            .copy(
                currentPosition = initialPosition,
                storyModels = creator.allStories,
                targetInitialStoryId = null
            )
            .plus(Action.UpdateCompositionAdapter(storiesReceivedForPosition))
            // makes sure the active story is set
            .plus(Action.UpdateStoryRepository(creator.allStories[initialPosition]))
    }

    // A hit on a mention sticker takes priority over navigation. Otherwise the tap is split at
    // half the touchable width, using integer division: with width 1081 the split is at 540, so x
    // = 539.9 goes back and x = 540 goes forward.
    private fun handleTapInteraction(
        tapPoint: PointF,
        touchableAreaSize: Size,
        compositionSize: Size,
        compositionLocation: PointF,
        state: State
    ): StateAndAction<State, Action> =
        maybeGetMentionedUserInfoModel(tapPoint, compositionSize, compositionLocation, state)?.let {
            handleMentionStickerTapped(it, tapPoint, state)
        } ?: if (tapPoint.x < touchableAreaSize.width / 2) {
            handlePreviousClicked(state)
        } else {
            handleNextClicked(state)
        }

    // Publishes the tapped user together with the tap location for the tooltip. The position and
    // play state are left unchanged and no action is returned.
    private fun handleMentionStickerTapped(
        selectedUserModel: CreatorBriefCreatorInfoModel,
        selectedUserTapLocation: PointF,
        state: State
    ): StateAndAction<State, Action> {
        viewerTheatreTracker.trackStoriesDisplayInteraction(
            CreatorBriefsTrackingInteraction.MentionSticker
        )
        selectedMentionedUserRepository.pushUpdate(
            SelectedMentionData(selectedUserModel, selectedUserTapLocation).toOptional()
        )
        return state.copy().noAction()
    }

    // Reaction overlays are cancelled on every call, even when moving to another creator. For
    // example, with 5 stories, moving from position 1 to 2 fetches nothing, moving from 2 to 3
    // requests more because 5 <= 5, and at position 4 a ShowNextCreator event is sent while the
    // position stays put. An empty list also goes to the next creator.
    private fun handleNextClicked(state: State): StateAndAction<State, Action> {
        maybeCancelReactionOverlays()
        return if (state.currentPosition + 1 <= state.storyModels.size - 1) {
            // The latency timer's flag is true when the change stays within this creator and false
            // when it hands off to another creator.
            storiesLatencyTracker.startChangeStoryTimer(true)
            val updatedPosition = state.currentPosition + 1
            // More stories are requested once the new position is within the last two indexes of
            // the list.
            val needsToFetchMoreModels = state.storyModels.size <= state.currentPosition + 3
            state
                .copy(
                    currentPosition = updatedPosition,
                    wasPlaying = true
                )
                .plus(if (needsToFetchMoreModels) Action.RequestMoreStories else null)
                .plus(Action.UpdateStoryRepository(state.storyModels[updatedPosition]))
        } else {
            storiesLatencyTracker.startChangeStoryTimer(false)
            theatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.ShowNextCreator)
            state.copy(wasPlaying = true).noAction()
        }
    }

    // Mirrors handleNextClicked: at position 0 the theatre is asked for the previous creator
    // instead, and going back never requests more stories.
    private fun handlePreviousClicked(state: State): StateAndAction<State, Action> {
        maybeCancelReactionOverlays()
        return if (state.currentPosition - 1 >= 0) {
            storiesLatencyTracker.startChangeStoryTimer(true)
            val updatedPosition = state.currentPosition - 1
            state
                .copy(
                    currentPosition = updatedPosition,
                    wasPlaying = true
                )
                .plus(Action.UpdateStoryRepository(state.storyModels[updatedPosition]))
        } else {
            storiesLatencyTracker.startChangeStoryTimer(false)
            theatreEventsDispatcher.pushUpdate(CreatorBriefsTheatreEvent.ShowPreviousCreator)
            state.copy(wasPlaying = true).noAction()
        }
    }

    // Pauses only if playback was running, disables theatre-level swiping so the hold is not taken
    // as a swipe, and records a tap-and-hold interaction.
    private fun handleCompositionLongPressed(
        state: State
    ): StateAndAction<State, Action> {
        if (state.wasPlaying) {
            playbackEventDataUpdater.pushUpdate(
                CreatorBriefPlaybackEvent.TogglePlayPauseRequested(
                    false
                )
            )
        }
        theatreEventsDispatcher.pushUpdate(
            CreatorBriefsTheatreEvent.UpdateSwipeEnabledRequested(
                false
            )
        )
        viewerTheatreTracker.trackStoriesDisplayInteraction(
            CreatorBriefsTrackingInteraction.TapHold
        )
        return state.copy(isLongPressing = true).noAction()
    }

    // Resumes only if playback was running before the press, and re-enables swiping. Unlike the
    // press, the release is not tracked.
    private fun handleCompositionLongPressReleased(
        state: State
    ): StateAndAction<State, Action> {
        if (state.wasPlaying) {
            playbackEventDataUpdater.pushUpdate(
                CreatorBriefPlaybackEvent.TogglePlayPauseRequested(
                    true
                )
            )
        }
        theatreEventsDispatcher.pushUpdate(
            CreatorBriefsTheatreEvent.UpdateSwipeEnabledRequested(
                true
            )
        )
        return state.copy(isLongPressing = false).noAction()
    }

    // Among all mention stickers on the current story whose bounds contain the tap, the one with
    // the highest zIndex wins. The result is null when no sticker is hit.
    private fun maybeGetMentionedUserInfoModel(
        tapPoint: PointF,
        size: Size,
        compositionLocation: PointF,
        state: State
    ): CreatorBriefCreatorInfoModel? {
        val activeBrief = state.storyModels[state.currentPosition]
        val mentionStickers = activeBrief.interactiveLayers
            .filterIsInstance<CreatorBriefInteractiveItemData.MentionSticker>()
        return mentionStickers
            .filter {
                hasContactWithinBounds(
                    tapPoint,
                    size,
                    compositionLocation,
                    it.placement,
                    it.interactiveArea
                )
            }
            .maxByOrNull { it.placement.zIndex }
            ?.mentionedUser
    }

    // Placement positions and area sizes are fractions of the composition size, and the position
    // marks the sticker's center. For example, a 1000x2000 composition at (0, 100) with position
    // (0.5, 0.25), area 0.2x0.05 and scale 1.5 gives center (500, 600) and bounds x 350..650, y
    // 525..675.
    private fun hasContactWithinBounds(
        tapPoint: PointF,
        size: Size,
        compositionLocation: PointF,
        placement: Placement,
        area: MentionStickerInteractiveArea
    ): Boolean {
        val rotationRadians = Math.toRadians(placement.rotation.toDouble())
        val sin = sin(rotationRadians)
        val cos = cos(rotationRadians)
        val position = PointF(
            compositionLocation.x + (placement.positionX * size.width.toFloat()),
            compositionLocation.y + (placement.positionY * size.height.toFloat())
        )
        val adjustedWidth = area.width.toFloat() * size.width.toFloat() * placement.scale
        val adjustedHeight =
            area.height.toFloat() * size.height.toFloat() * placement.scale
        val bounds =
            RectF(
                position.x - adjustedWidth / 2,
                position.y - adjustedHeight / 2,
                position.x + adjustedWidth / 2,
                position.y + adjustedHeight / 2
            )

        // Rotate the tap point back around the sticker center so it can be tested against the unrotated bounds
        val newX = ((tapPoint.x - position.x) * cos + (tapPoint.y - position.y) * sin).toInt() + position.x
        // The offsets are truncated to whole pixels before the center is added back. At 90
        // degrees, the tap (500, 700) has offset (0, 100) and maps to (600, 600), which falls
        // inside the bounds above.
        val newY = ((tapPoint.x - position.x) * -sin + (tapPoint.y - position.y) * cos).toInt() + position.y

        // RectF.contains includes the left and top edges but excludes the right and bottom ones.
        return bounds.contains(newX, newY)
    }

    // Banner clicks are handled by the banner presenter, and the pager state is left unchanged.
    private fun handleBottomBannerClicked(
        state: State
    ): StateAndAction<State, Action> {
        bottomBannerPresenter.handleClick()
        return state.noAction()
    }

    // Sends a hide request to the reactions overlay; it is called from both next and previous
    // handling.
    private fun maybeCancelReactionOverlays() {
        cancelReactionsOverlayEventDispatcher.pushUpdate(true)
    }

    companion object
}
