/*
 * Drives a bottom sheet of aggregate insights for a creator brief: view count, total reactions and
 * a per-reaction breakdown list. On attach it subscribes to brief updates and starts one bitmap
 * load per reaction type. It pushes a state straight away, then pushes a loaded state and fills
 * the list adapter once every bitmap has arrived. show and hide inflate and detach the view
 * through the factory, and detaching also gives up back-press handling and asks playback to
 * resume. Dismiss clicks are passed on as an event to the shared updater.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.aggregate

import javax.inject.Inject

import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.CreatorBriefsStoryInsightsBottomsheetEvent
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.list.CreatorBriefsStoryInsightsListAdapterBinder
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.list.ReactionInsightsRowModel
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.creator.briefs.theatre.data.PlaybackStateRepository
import tv.twitch.android.shared.creator.reactions.network.AggregateReactionsCountModel
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.ReactionModelHelper
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class CreatorBriefsStoryInsightsBottomsheetAggregatePresenter @Inject constructor(
    private val viewFactory: CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegateFactory,
    private val extraViewContainer: ExtraViewContainer,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val reactionModelHelper: ReactionModelHelper,
    private val playbackStateRepository: PlaybackStateRepository,
    private val backPressManager: BackPressManager,
    private val creatorBriefsEligibilityProvider: CreatorBriefsEligibilityProvider,
    private val adapterBinder: CreatorBriefsStoryInsightsListAdapterBinder,
    private val bottomsheetEventUpdater: DataUpdater<CreatorBriefsStoryInsightsBottomsheetEvent>
) : RxPresenter<CreatorBriefsStoryInsightsBottomsheetAggregatePresenter.State, CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegate>() {
    private var bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate? = null
    /**
     * Bumped on each brief emission; bitmap callbacks check it so that loads started for an older
     * brief no longer count or push state.
     */
    private var briefGeneration = 0

    init {
        registerWithContainer(viewFactory)
        // From here on, each pushState causes the attached view to render the new State.
        renderViewOnStateChange()
    }

    /**
     * Every subscription made here ends at VIEW_DETACHED, so each attach starts fresh ones and a
     * later detach ends them.
     */
    override fun attach(viewDelegate: CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegate) {
        super.attach(viewDelegate)
        observeCreatorBriefInfo(viewDelegate)
        viewDelegate.setupListView(adapterBinder)
        observeViewEvents()
    }

    override fun onViewDetached() {
        backPressManager.disableBackPressFor(this)
        bottomSheetBehaviorViewDelegate?.contentView?.let { extraViewContainer.removeExtraView(it) }
        // Runs before super.onViewDetached, after back-press handling is released and the sheet's
        // extra view is removed.
        playbackStateRepository.maybeResumePlayback()
        super.onViewDetached()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeViewEvents() {
        viewEventObserver()
            .ofType(CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegate.ViewEvent.DismissClicked::class.java)
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                // Only the event is pushed here; hiding the sheet is left to whoever observes the
                // updater.
                bottomsheetEventUpdater.pushUpdate(CreatorBriefsStoryInsightsBottomsheetEvent.DismissClicked)
            }
    }

    private fun observeCreatorBriefInfo(delegate: CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegate) {
        creatorBriefModelProvider.dataObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { creatorBriefModel ->
                var bitmapsLoaded = 0
                // For example, brief A sets generation 1; if brief B arrives before A's bitmaps
                // finish, generation becomes 2 and A's late callbacks fail the check below.
                val generation = ++briefGeneration
                val breakdownCount =
                    creatorBriefModel.aggregateReactionCounts?.breakdownByType?.entries

                // With three reaction types, three loads start, and only the third callback to
                // finish reaches 3 >= 3 and pushes the loaded state.
                breakdownCount?.forEach { reactionModelCountPair ->
                    reactionModelHelper.loadBitmap(reactionModelCountPair.key, delegate.context) {
                        if (generation == briefGeneration) {
                            bitmapsLoaded++
                            maybePushLoadedState(creatorBriefModel, breakdownCount.size, bitmapsLoaded)
                        }
                    }
                }

                // Push the state once up front to avoid transitional UI states; the loaded
                // state is pushed again when all reaction bitmaps are ready to display.
                pushState(toState(creatorBriefModel, bitmapsLoaded >= (breakdownCount?.size ?: 0)))
                // A missing or empty breakdown starts no loads, so no callback would ever push the
                // loaded state; this call pushes it directly, since 0 >= 0 passes.
                if (breakdownCount.isNullOrEmpty()) {
                    maybePushLoadedState(creatorBriefModel, 0, 0)
                }
            }
    }

    /**
     * Missing aggregate counts give zero reactions and a breakdown in which each reaction from the
     * empty reactions list maps to 0.
     */
    private fun toState(brief: CreatorBrief, isLoaded: Boolean): State {
        val totalReactions = brief.aggregateReactionCounts?.totalCount ?: 0
        val breakdownMap: HashMap<ReactionModel, Int> = (brief.aggregateReactionCounts?.breakdownByType
            ?: createEmptyReactionsMap())
        return State(
            views = brief.views,
            reactions = totalReactions,
            reactionsBreakdown = breakdownMap,
            isLoaded = isLoaded,
            showReactionNames = shouldShowReactionNames(brief.aggregateReactionCounts?.totalCount ?: 0),
            url = brief.thumbnailUrl
        )
    }

    private fun createEmptyReactionsMap() =
        HashMap(ReactionModel.getEmptyReactionsList().associateWith { 0 })

    /**
     * Sets the adapter rows before pushing the loaded state, so the list has content when the
     * loaded render happens.
     */
    internal fun maybePushLoadedState(brief: CreatorBrief, entryCount: Int, loadedCount: Int) {
        if (loadedCount >= entryCount) {
            adapterBinder.setItems(createInsightsListModelList(brief.aggregateReactionCounts))
            pushState(toState(brief, true))
        }
    }

    private fun createInsightsListModelList(
        model: AggregateReactionsCountModel?
    ): List<ReactionInsightsRowModel> {
        val breakdownMap: HashMap<ReactionModel, Int> = model?.breakdownByType ?: createEmptyReactionsMap()
        // Rows follow the reverse of the HashMap's iteration order, which is not sorted by count
        // or by reaction.
        return breakdownMap.toList().map { modelCountPair ->
            ReactionInsightsRowModel(
                reaction = modelCountPair.first,
                count = modelCountPair.second,
                reactionNamesEnabled = shouldShowReactionNames(model?.totalCount ?: 0)
            )
        }.reversed()
    }

    /**
     * Names appear only when there is at least one reaction and the eligibility provider allows
     * it; a brief with zero reactions never shows them.
     */
    private fun shouldShowReactionNames(count: Int): Boolean {
        return count > 0 && creatorBriefsEligibilityProvider.canViewReactionNames()
    }

    /**
     * The breakdown and url are private but still take part in the data class equality, so a
     * change to either one yields an unequal State.
     */
    data class State(
        val views: Int,
        val reactions: Int,
        private val reactionsBreakdown: HashMap<ReactionModel, Int>,
        val isLoaded: Boolean,
        val showReactionNames: Boolean,
        private val url: String?
    ) : PresenterState, ViewDelegateState
}
