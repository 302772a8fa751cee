/*
 * Drives the reactions overlay on a creator brief player: a panel where the viewer picks, changes
 * or removes one reaction, and the brief pauses while the panel is open. Each brief from the
 * repository becomes an Initial state. Once the reaction bitmaps load on attach, Initial turns
 * into ReactionsClosed with the current reaction marked in the list. From then on, view clicks,
 * list clicks, force-close requests and play/pause requests are each paired with the latest state
 * and push a new one. Reaction changes go to the reactions API, and a response with no error
 * updates the list selection, requests an animation or resumes playback, and writes the reaction
 * onto the brief model.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions

import tv.twitch.android.util.toOptional
import android.content.Context

import javax.inject.Inject
import javax.inject.Named

import kotlin.math.max

import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.data.source.StateObserverRepository
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.list.CreatorBriefsReactionsListAdapterBinder
import tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler.CreatorBriefsPlayerOverlayReactionsTouchPresenter.ReactionsPanelState
import tv.twitch.android.shared.creator.briefs.theatre.data.model.CreatorBriefPlaybackEvent
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsReactionsTracker.CreatorBriefsReactionsActions
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsTrackingInteraction
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsViewerTheatreTracker
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionModelHelper
import tv.twitch.android.shared.creator.reactions.network.ReactionsApi
import tv.twitch.android.shared.creator.reactions.network.ReactionsListEvent

/**
 * Each state subtype carries the same six values. Handlers copy them forward and change only the
 * subtype, currentReaction, totalReactions or wasPlaying.
 */
class CreatorBriefsPlayerOverlayReactionsPresenter @Inject constructor(
    private val context: Context,
    private val adapterBinder: CreatorBriefsReactionsListAdapterBinder,
    private val viewFactory: CreatorBriefsPlayerOverlayReactionsViewDelegateFactory,
    private val reactionsApi: ReactionsApi,
    private val reactionsListEventProvider: SharedEventDispatcher<ReactionsListEvent>,
    @Named("reactionsAnimationRequest") private val reactionsAnimationsRequestEventDispatcher: SharedEventDispatcher<Pair<ReactionModel, Boolean>>,
    private val reactionModelHelper: ReactionModelHelper,
    private val creatorBriefModelRepository: StateObserverRepository<CreatorBrief>,
    private val playbackEventProvider: SharedEventDispatcher<CreatorBriefPlaybackEvent>,
    private val viewerTheatreTracker: CreatorBriefsViewerTheatreTracker,
    @Named("reactionsButtonState") private val reactionsStateDataUpdater: SharedEventDispatcher<ReactionsPanelState>,
    private val storiesExperiment: StoriesExperiment,
) : RxPresenter<CreatorBriefsPlayerOverlayReactionsPresenter.State, CreatorBriefsPlayerOverlayReactionsViewDelegate>() {

    /**
     * The call that pushes the initial state comes last, after every observer that pairs events
     * with the latest state has been set up.
     */
    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        observeViewEvents()
        observeReactionsClickEvents()
        observePlaybackEvents()
        observeForceClose()
        observeCreatorInfoAndPushInitialState()
    }

    /**
     * Bitmap loading runs on attach because setting up the list needs the delegate and its
     * context. The state subscription it opens is disposed on view detach, so each attach sets it
     * up again.
     */
    override fun attach(viewDelegate: CreatorBriefsPlayerOverlayReactionsViewDelegate) {
        super.attach(viewDelegate)
        loadReactionsBitmaps(viewDelegate)
    }

    /**
     * These are the three phases of the panel. They are data classes, so the distinctUntilChanged
     * in maybeSetupReactionsList compares states by value.
     */
    sealed class State(
        open val currentReaction: ReactionModel?,
        open val briefId: String,
        open val creatorId: String,
        open val wasPlaying: Boolean,
        open val totalReactions: Int,
        open val canShowReactionCount: Boolean,
    ) : PresenterState, ViewDelegateState {

        data class Initial(
            override val currentReaction: ReactionModel?,
            override val briefId: String,
            override val creatorId: String,
            override val wasPlaying: Boolean,
            override val totalReactions: Int,
            override val canShowReactionCount: Boolean,
        ) : State(currentReaction, briefId, creatorId, wasPlaying, totalReactions, canShowReactionCount)

        data class ReactionsClosed(
            override val currentReaction: ReactionModel?,
            override val briefId: String,
            override val creatorId: String,
            override val wasPlaying: Boolean,
            override val totalReactions: Int,
            override val canShowReactionCount: Boolean,
        ) : State(currentReaction, briefId, creatorId, wasPlaying, totalReactions, canShowReactionCount)

        data class ReactionsExpanded(
            override val currentReaction: ReactionModel?,
            override val briefId: String,
            override val creatorId: String,
            override val wasPlaying: Boolean,
            override val totalReactions: Int,
            override val canShowReactionCount: Boolean,
        ) : State(currentReaction, briefId, creatorId, wasPlaying, totalReactions, canShowReactionCount)
    }

    /**
     * Inflates the overlay view through the factory this presenter registered with in init.
     */
    fun show() {
        viewFactory.inflate()
    }

    /**
     * Detaches the view, which also disposes subscriptions tagged DisposeOn.VIEW_DETACHED.
     */
    fun hide() {
        viewFactory.detach()
    }

    /**
     * Each view event is paired with the state current at the moment of the click.
     */
    private fun observeViewEvents() {
        viewEventObserver().withLatestFromStateObserver().directSubscribe {
            when (it.first) {
                CreatorBriefsPlayerOverlayReactionsViewDelegate.ViewEvent.ReactionButtonClicked -> {
                    expandReactionsAndMaybePauseBrief(it.second)
                }
                CreatorBriefsPlayerOverlayReactionsViewDelegate.ViewEvent.CloseButtonClicked -> {
                    closeReactionsAndMaybePlayBrief(it.second)
                }
            }
        }
    }

    /**
     * Pauses only when the brief was playing. wasPlaying is carried over unchanged, so closing the
     * panel later knows whether to resume.
     */
    private fun expandReactionsAndMaybePauseBrief(state: State) {
        viewerTheatreTracker.trackStoriesDisplayInteraction(CreatorBriefsTrackingInteraction.React)
        if (state.wasPlaying) {
            pauseBrief()
        }
        pushState(
            State.ReactionsExpanded(
                currentReaction = state.currentReaction,
                briefId = state.briefId,
                creatorId = state.creatorId,
                wasPlaying = state.wasPlaying,
                totalReactions = state.totalReactions,
                canShowReactionCount = state.canShowReactionCount
            )
        )
        // observeForceClose reads this dispatcher but acts only on ForceClosed, so this Open push
        // does not loop back into a close.
        reactionsStateDataUpdater.pushUpdate(ReactionsPanelState.Open)
    }

    /**
     * Reached from the close button and from a ForceClosed event. Playback resumes only if the
     * brief was playing when the state was last updated.
     */
    private fun closeReactionsAndMaybePlayBrief(state: State) {
        if (state.wasPlaying) {
            playBrief()
        }
        pushState(
            State.ReactionsClosed(
                currentReaction = state.currentReaction,
                briefId = state.briefId,
                creatorId = state.creatorId,
                wasPlaying = state.wasPlaying,
                totalReactions = state.totalReactions,
                canShowReactionCount = state.canShowReactionCount
            )
        )
        reactionsStateDataUpdater.pushUpdate(ReactionsPanelState.Collapsed)
    }

    /**
     * Fetches the available reaction types, then loads each bitmap; the list is set up from within
     * the load callbacks.
     */
    private fun loadReactionsBitmaps(delegate: CreatorBriefsPlayerOverlayReactionsViewDelegate) {
        reactionsApi.getAvailableReactionTypesForStory().asyncSubscribe {
            // This counter is shared by all load callbacks for one response, and each callback
            // increments it before checking. Example: with 3 reactions, callbacks passing 1 and 2
            // do nothing and the one passing 3 sets up the list. An empty response starts no
            // loads, so the list is not set up.
            var bitmapsLoaded = 0
            it.forEach { reaction ->
                reactionModelHelper.loadBitmap(reaction, delegate.context) {
                    maybeSetupReactionsList(++bitmapsLoaded, delegate, it)
                }
            }
        }
    }

    /**
     * Sets up the reactions list only once the bitmaps of all the reactions have been loaded.
     */
    private fun maybeSetupReactionsList(
        bitmapLoaded: Int,
        delegate: CreatorBriefsPlayerOverlayReactionsViewDelegate,
        list: List<ReactionModel>,
    ) {
        // The list is bound to the delegate before its items are stored in the binder.
        if (bitmapLoaded >= list.size) {
            delegate.setupListView(adapterBinder)
            adapterBinder.storeItems(list)

            // Only Initial states are acted on. distinctUntilChanged stops an equal Initial from
            // loading the bitmap twice in a row, and the subscription ends when the view detaches.
            stateObserver().distinctUntilChanged().directSubscribe(DisposeOn.VIEW_DETACHED) {
                when (it) {
                    is State.Initial -> loadInitialReactionBitmap(it)
                    is State.ReactionsClosed -> {}
                    is State.ReactionsExpanded -> {}
                }
            }
        }
    }

    /**
     * Only ReactionClicked list events are handled, each paired with the latest state.
     */
    private fun observeReactionsClickEvents() {
        reactionsListEventProvider.dataObserver()
            .ofType(ReactionsListEvent.ReactionClicked::class.java)
            .withLatestFromStateObserver()
            .directSubscribe {
                handleReactionClick(it.first.reaction, it.second)
            }
    }

    /**
     * Toggles the selection: clicking the current type removes it, and any other type adds or
     * replaces it. Example: with no reaction and a total of 5, clicking A gives A and 6; clicking
     * B replaces A and keeps 6; clicking B again removes it and gives 5.
     */
    private fun handleReactionClick(model: ReactionModel, state: State) {
        var totalReactions = state.totalReactions
        // Null when the clicked reaction is the current one, meaning it gets removed
        val newReaction = if (model.type == state.currentReaction?.type) {
            null
        } else {
            model
        }

        // When this branch runs, this, newReaction and model are the same object.
        newReaction?.run {
            updateReaction(this, model, state)
            if (state.currentReaction == null) {
                totalReactions++
            }
        } ?: run {
            removeReaction(model, state)
            // The count is clamped so that a removal starting from 0 stays at 0 instead of -1.
            totalReactions--
            totalReactions = max(0, totalReactions)
        }

        // The new reaction and count are pushed at once, without waiting for the API response.
        // Playback is not resumed here; that is handled in handleSuccessfulReactionClick.
        pushState(
            State.ReactionsClosed(
                currentReaction = newReaction,
                briefId = state.briefId,
                creatorId = state.creatorId,
                wasPlaying = state.wasPlaying,
                totalReactions = totalReactions,
                canShowReactionCount = state.canShowReactionCount
            )
        )
        reactionsStateDataUpdater.pushUpdate(ReactionsPanelState.Collapsed)
    }

    /**
     * Tracks Update when a reaction was already set and Add otherwise, then sends the new type for
     * this brief and creator.
     */
    private fun updateReaction(
        reaction: ReactionModel,
        model: ReactionModel,
        state: State
    ) {
        state.currentReaction?.run {
            viewerTheatreTracker.trackReactionsInteraction(CreatorBriefsReactionsActions.Update, reaction)
        } ?: run {
            viewerTheatreTracker.trackReactionsInteraction(CreatorBriefsReactionsActions.Add, reaction)
        }
        // The response is wrapped as an optional, so an absent result reaches the subscriber as an
        // empty value and is skipped.
        reactionsApi.updateReactionForStory(state.briefId, state.creatorId, reaction.type)
            .map { it.toOptional() }
            .asyncSubscribe { response ->
                val data = response.get()
                // A response carrying an error is ignored
                if (data != null && data.updateReactionByContentKey?.error == null) {
                    handleSuccessfulReactionClick(model, state, reaction)
                }
            }
    }

    /**
     * The removal request needs only the brief and creator ids. The model is used for tracking
     * and, after success, for the list indicator.
     */
    private fun removeReaction(model: ReactionModel, state: State) {
        viewerTheatreTracker.trackReactionsInteraction(CreatorBriefsReactionsActions.Remove, model)
        reactionsApi.removeReactionForStory(state.briefId, state.creatorId)
            .map { it.toOptional() }
            .asyncSubscribe { response ->
                val data = response.get()
                // A response carrying an error is ignored
                if (data != null && data.removeReactionByContentKey?.error == null) {
                    handleSuccessfulReactionClick(model, state, null)
                }
            }
    }

    /**
     * state is the state from before the click, so state.currentReaction is the old reaction.
     * reaction is the new one, or null for a removal.
     */
    private fun handleSuccessfulReactionClick(
        model: ReactionModel,
        state: State,
        reaction: ReactionModel?,
    ) {
        // Compares the old reaction with the clicked model to decide whether to unselect, move or
        // set the list mark.
        updateSelectedIndicator(state.currentReaction, model)

        reaction?.run {
            // For adds and updates, this presenter does not resume playback itself. wasPlaying
            // travels with the animation request.
            reactionsAnimationsRequestEventDispatcher.pushUpdate(Pair(this, state.wasPlaying))
        } ?: run {
            // If no animation is played, it means user removed the reaction and we can resume brief
            // here
            if (state.wasPlaying) playBrief()
        }

        // Update the reaction on the brief model as well
        updateCreatorBriefsModel(reaction)
    }

    /**
     * brief is non-null on the last line only if the repository emitted during the take(1)
     * subscribe call. If it emits later, the null check has already run and nothing is written.
     */
    private fun updateCreatorBriefsModel(reaction: ReactionModel?) {
        var brief: CreatorBrief? = null
        creatorBriefModelRepository.dataObserver().take(1).directSubscribe {
            brief = it
        }
        // No new value is pushed to the repository; the existing brief object is mutated in place.
        brief?.reaction = reaction
    }

    /**
     * Used only when the initial selection is applied after the first load.
     */
    private fun setReactionListItems(reaction: ReactionModel?) {
        adapterBinder.setItemsWithSelectedItem(reaction)
    }

    /**
     * Example: old A and new B moves the mark from A to B; old A and new A clears it; no old
     * reaction marks B.
     */
    private fun updateSelectedIndicator(
        currentReaction: ReactionModel?,
        newReaction: ReactionModel,
    ) {
        currentReaction?.run {
            if (this.type == newReaction.type) {
                adapterBinder.unselectReaction(newReaction)
            } else {
                adapterBinder.updateSelectedReaction(this, newReaction)
            }
        } ?: run {
            adapterBinder.setSelectedReaction(newReaction)
        }
    }

    /**
     * Pushes the initial state built from the info of the creator brief model.
     */
    private fun observeCreatorInfoAndPushInitialState() {
        // Each brief emitted resets the state to Initial, even if the panel was open. wasPlaying
        // starts as true, a missing aggregate count gives a total of 0, and the experiment flag is
        // read again on every emission.
        creatorBriefModelRepository.dataObserver().directSubscribe {
            pushState(
                State.Initial(
                    currentReaction = it.reaction,
                    briefId = it.id,
                    creatorId = it.creator.id,
                    wasPlaying = true,
                    totalReactions = it.aggregateReactionCounts?.totalCount ?: 0,
                    canShowReactionCount = storiesExperiment.storiesViewerReactionCountEnabled()
                )
            )
        }
    }

    /**
     * The current reaction's bitmap is loaded with the presenter's context before the list is
     * marked. With no reaction, the code goes straight to the next step.
     */
    private fun loadInitialReactionBitmap(state: State.Initial) {
        state.currentReaction?.let { reaction ->
            reactionModelHelper.loadBitmap(reaction, context) {
                setInitialReactionAndPushLoadedState(reaction, state)
            }
        } ?: run {
            setInitialReactionAndPushLoadedState(null, state)
        }
    }

    /**
     * Moving from Initial to ReactionsClosed matters because the state subscription ignores
     * ReactionsClosed, so this runs once per distinct Initial.
     */
    private fun setInitialReactionAndPushLoadedState(
        reaction: ReactionModel?,
        state: State.Initial,
    ) {
        setReactionListItems(reaction)
        pushState(
            State.ReactionsClosed(
                currentReaction = reaction,
                briefId = state.briefId,
                creatorId = state.creatorId,
                wasPlaying = state.wasPlaying,
                totalReactions = state.totalReactions,
                canShowReactionCount = state.canShowReactionCount
            )
        )
    }

    /**
     * The Open and Collapsed pushes from this presenter also arrive here and are skipped; only
     * ForceClosed closes the panel.
     */
    private fun observeForceClose() {
        reactionsStateDataUpdater.dataObserver().withLatestFromStateObserver().directSubscribe {
            if (it.first == ReactionsPanelState.ForceClosed) {
                closeReactionsAndMaybePlayBrief(it.second)
            }
        }
    }

    /**
     * Every play/pause request seen on this dispatcher updates wasPlaying, including requests from
     * playBrief and pauseBrief.
     */
    private fun observePlaybackEvents() {
        playbackEventProvider.dataObserver()
            .ofType(CreatorBriefPlaybackEvent.TogglePlayPauseRequested::class.java)
            .withLatestFromStateObserver().directSubscribe {
                // Each branch copies the state within its own subtype so the panel phase is
                // unchanged. The explicit casts are needed because Pair.second is not smart-cast.
                when (it.second) { // State
                    is State.Initial -> {
                        pushState(
                            (it.second as State.Initial).copy(
                                wasPlaying = it.first.play
                            )
                        )
                    }
                    is State.ReactionsClosed -> {
                        pushState(
                            (it.second as State.ReactionsClosed).copy(
                                wasPlaying = it.first.play
                            )
                        )
                    }
                    is State.ReactionsExpanded -> {
                        pushState(
                            (it.second as State.ReactionsExpanded).copy(
                                wasPlaying = it.first.play
                            )
                        )
                    }
                }
            }
    }

    /**
     * Pushes to the same dispatcher that observePlaybackEvents reads.
     */
    private fun playBrief() {
        playbackEventProvider.pushUpdate(CreatorBriefPlaybackEvent.TogglePlayPauseRequested(true))
    }

    /**
     * Pushes to the same dispatcher that observePlaybackEvents reads, with play set to false.
     */
    private fun pauseBrief() {
        playbackEventProvider.pushUpdate(CreatorBriefPlaybackEvent.TogglePlayPauseRequested(false))
    }
}
