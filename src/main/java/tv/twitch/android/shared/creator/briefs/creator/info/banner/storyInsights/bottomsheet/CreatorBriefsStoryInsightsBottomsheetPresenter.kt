/*
 * Shows a bottom sheet that switches between an aggregate panel and a breakdown panel, each run by
 * its own sub-presenter inside a container of the sheet's view. show() inflates the view through
 * the factory, and attach() then wires both sub-presenters into their containers, subscribes to
 * sheet events, adds the sheet's content view to the extra view container, pauses playback and
 * pushes the Aggregate state. Events from the data provider drive the switching: reaction-row
 * clicks go to Breakdown, back returns to Aggregate, and dismiss hides the sheet. The back-press
 * handler is swapped on every state change, and detaching removes it, removes the extra view and
 * resumes playback.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet

import javax.inject.Inject
import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.aggregate.CreatorBriefsStoryInsightsBottomsheetAggregatePresenter
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown.CreatorBriefsStoryInsightsBottomsheetBreakdownPresenter
import tv.twitch.android.shared.creator.briefs.theatre.data.PlaybackStateRepository
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory

/**
 * Controller view component for displaying and managing Creator Briefs Story Insights Bottomsheet.
 */
class CreatorBriefsStoryInsightsBottomsheetPresenter @Inject constructor(
    private val viewFactory: CreatorBriefsStoryInsightsBottomsheetViewDelegateFactory,
    private val extraViewContainer: ExtraViewContainer,
    private val playbackStateRepository: PlaybackStateRepository,
    private val backPressManager: BackPressManager,
    private val aggregatePresenter: CreatorBriefsStoryInsightsBottomsheetAggregatePresenter,
    private val breakdownPresenter: CreatorBriefsStoryInsightsBottomsheetBreakdownPresenter,
    private val bottomsheetDataProvider: DataProvider<CreatorBriefsStoryInsightsBottomsheetEvent>
) : RxPresenter<CreatorBriefsStoryInsightsBottomsheetPresenter.State, CreatorBriefsStoryInsightsBottomsheetViewDelegate>() {
    private var bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate? = null

    /**
     * Ties this presenter to the view factory, forwards lifecycle events to both sub-presenters,
     * and re-renders the view delegate whenever a new state is pushed.
     */
    init {
        registerWithContainer(viewFactory)
        registerSubPresentersForLifecycleEvents(aggregatePresenter, breakdownPresenter)
        renderViewOnStateChange()
    }

    /**
     * Both sub-presenters are hidden before inflating, so neither shows until attach() gives them
     * the new containers and shows them again.
     */
    fun show() {
        aggregatePresenter.hide()
        breakdownPresenter.hide()
        viewFactory.inflate()
    }

    /**
     * Hides the sub-presenters first, then detaches the factory's view, which leads to the cleanup
     * in onViewDetached.
     */
    fun hide() {
        aggregatePresenter.hide()
        breakdownPresenter.hide()
        viewFactory.detach()
    }

    /**
     * The containers are set and shown before events are observed, and showAggregate() runs last,
     * so the first rendered state is Aggregate and its back handler is in place.
     */
    override fun attach(viewDelegate: CreatorBriefsStoryInsightsBottomsheetViewDelegate) {
        super.attach(viewDelegate)

        attachAggregateContainer(viewDelegate.aggregateContainer)
        attachBreakdownContainer(viewDelegate.breakdownContainer)
        observeBottomsheetEvents()
        registerBottomSheet(viewDelegate)

        // Playback stays paused while the sheet is open and is resumed in onViewDetached.
        playbackStateRepository.maybePausePlayback()
        showAggregate()
    }

    private fun attachAggregateContainer(container: ViewDelegateContainer) {
        aggregatePresenter.setViewDelegateContainer(container)
        aggregatePresenter.show()
    }

    private fun attachBreakdownContainer(container: ViewDelegateContainer) {
        breakdownPresenter.setViewDelegateContainer(container)
        breakdownPresenter.show()
    }

    /**
     * Undoes what attach() set up: the back handler goes away and playback resumes before the base
     * class detaches.
     */
    override fun onViewDetached() {
        backPressManager.disableBackPressFor(this)
        bottomSheetBehaviorViewDelegate?.contentView?.let { extraViewContainer.removeExtraView(it) }
        playbackStateRepository.maybeResumePlayback()
        super.onViewDetached()
    }

    private fun registerBottomSheet(delegate: CreatorBriefsStoryInsightsBottomsheetViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(
            viewFactory,
            delegate.bottomSheetBehaviorViewDelegate,
        )
        // Removing before adding keeps the content view from being added twice when attach() runs
        // again for a re-inflated sheet.
        extraViewContainer.removeExtraView(delegate.bottomSheetBehaviorViewDelegate.contentView)
        extraViewContainer.addExtraView(delegate.bottomSheetBehaviorViewDelegate.contentView)
    }

    /**
     * Each event maps to one transition; both reaction-row events open Breakdown, and the
     * ReactionModel carried by ReactionRowClicked is not read here.
     */
    private fun observeBottomsheetEvents() = directSubscribe(bottomsheetDataProvider.dataObserver()) {
        when (it) {
            is CreatorBriefsStoryInsightsBottomsheetEvent.DismissClicked -> hide()
            is CreatorBriefsStoryInsightsBottomsheetEvent.BackClicked -> showAggregate()
            is CreatorBriefsStoryInsightsBottomsheetEvent.TotalReactionRowClicked,
            is CreatorBriefsStoryInsightsBottomsheetEvent.ReactionRowClicked -> showBreakdown()
        }
    }

    private fun showAggregate() {
        // Disabling first drops any earlier handler, so only one is registered at a time; in
        // Aggregate, a back press closes the sheet.
        backPressManager.disableBackPressFor(this)
        backPressManager.enableBackPressFor(this) {
            hide()
        }
        pushState(State.Aggregate)
    }

    private fun showBreakdown() {
        // In Breakdown, a back press returns to Aggregate instead of closing, so Breakdown → back
        // → Aggregate → back → hidden.
        backPressManager.disableBackPressFor(this)
        backPressManager.enableBackPressFor(this) {
            showAggregate()
        }
        pushState(State.Breakdown)
    }

    /**
     * Defines the view state for the Creator Briefs Story Insights Bottomsheet.
     */
    sealed class State : PresenterState, ViewDelegateState {
        /**
         * Aggregate view state
         */
        object Aggregate : State()

        /**
         * Breakdown view state
         */
        object Breakdown : State()
    }
}
