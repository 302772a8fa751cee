/*
 * Presents the list of people who reacted to a creator brief, either for all reactions or for one
 * reaction type, with paging as the list scrolls. A row-click event from the bottom sheet data
 * provider resets the list to Loading, fetches the first page for the current brief, fills the
 * adapter and pushes a header state. Scrolling near the end of the list sends a ScrolledToBottom
 * view event. The next fetch then reads the latest state to choose the same filter and appends the
 * page. The two boolean fields are shared between the scroll listener and the fetch callbacks, and
 * they gate the paging.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Maybe

import javax.inject.Inject

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.CreatorBriefsStoryInsightsBottomsheetEvent
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown.list.StoryInsightsBreakdownListAdapterBinder
import tv.twitch.android.shared.creator.briefs.data.models.CreatorBrief
import tv.twitch.android.shared.creator.briefs.network.StoriesReactionsFetcher
import tv.twitch.android.shared.creator.reactions.network.ReactionModel
import tv.twitch.android.shared.creator.reactions.network.getTypeString
import tv.twitch.android.util.NumberFormatUtil

class CreatorBriefsStoryInsightsBottomsheetBreakdownPresenter @Inject constructor(
    private val context: Context,
    private val viewFactory: CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegateFactory,
    private val bottomsheetEventUpdater: DataUpdater<CreatorBriefsStoryInsightsBottomsheetEvent>,
    private val creatorBriefModelProvider: DataProvider<CreatorBrief>,
    private val bottomsheetDataProvider: DataProvider<CreatorBriefsStoryInsightsBottomsheetEvent>,
    private val reactionsFetcher: StoriesReactionsFetcher,
    internal val adapterBinder: StoryInsightsBreakdownListAdapterBinder
) : RxPresenter<CreatorBriefsStoryInsightsBottomsheetBreakdownPresenter.State, CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate>() {
    /**
     * Loading marks a reset in progress, and any paging request made while it is current is
     * skipped. The other two states carry the header text and also tell the paging fetch which
     * filter to repeat.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class TotalReactions(val url: String?, val count: String) : State()
        data class Reaction(val reaction: ReactionModel, val count: String, val title: String) : State()
        object Loading : State()
    }

    /**
     * Set from the last page's hasMoreReactors flag; while true, the scroll listener stops asking
     * for pages.
     */
    private var allReactionsFetched = false
    /**
     * Guards against duplicate page requests while one is already pending.
     */
    private var requestingMoreReactions = false

    init {
        registerWithContainer(viewFactory)
        // Every pushState call after this is rendered on the attached view delegate.
        renderViewOnStateChange()
    }

    /**
     * The adapter and scroll listener are installed before any event subscription, so pages that
     * arrive always have a list to land in.
     */
    override fun attach(viewDelegate: CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate) {
        super.attach(viewDelegate)
        setupReactorList(viewDelegate)
        observeViewEvents()
        observeReactionRowClickEvents(viewDelegate)
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeViewEvents() {
        directSubscribe(viewEventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                // Back is not handled here; it is forwarded to the shared bottom sheet event
                // stream.
                CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate.ViewEvent.BackClicked -> bottomsheetEventUpdater.pushUpdate(
                    CreatorBriefsStoryInsightsBottomsheetEvent.BackClicked
                )
                CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate.ViewEvent.ScrolledToBottom -> fetchMoreReactors()
            }
        }
    }

    private fun observeReactionRowClickEvents(delegate: CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate) {
        // Only the two row-click events start a fetch. Back and dismiss are ignored because other
        // code on the same stream handles them.
        directSubscribe(bottomsheetDataProvider.dataObserver()) { event ->
            when (event) {
                is CreatorBriefsStoryInsightsBottomsheetEvent.ReactionRowClicked -> observeBriefInfoForReaction(event.reaction, delegate)
                is CreatorBriefsStoryInsightsBottomsheetEvent.TotalReactionRowClicked -> observeBriefInfo(delegate)
                is CreatorBriefsStoryInsightsBottomsheetEvent.BackClicked, is CreatorBriefsStoryInsightsBottomsheetEvent.DismissClicked -> { }
            }
        }
    }

    /**
     * Each new brief emitted by the provider triggers a fresh first-page fetch, and that page
     * replaces the adapter contents.
     */
    private fun observeBriefInfoForReaction(model: ReactionModel, delegate: CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate) {
        resetBreakdownState(delegate)

        asyncSubscribe(
            creatorBriefModelProvider.dataObserver().flatMapMaybe { brief -> reactionsFetcher.fetchReactionNames(brief.id, model)?.map { brief to it } }
        ) { (brief, fetchModel) ->
            allReactionsFetched = !fetchModel.hasMoreReactors

            // setItems rather than addItems, because this is always the first page after a reset.
            adapterBinder.setItems(fetchModel.reactors)

            // Title
            val count = getCountString(getReactionCountForType(model, brief))
            // The header shows the count for this reaction type only, not the brief's total.
            val title = getTitleString(model)
            pushState(State.Reaction(model, count, title))
        }
    }

    private fun getCountString(count: Int): String {
        // The abbreviated text is only the display value. The raw count still selects the plural
        // form, so singular and plural wording follows the real number.
        val sanitizedCount = NumberFormatUtil.api24PlusLocalizedAbbreviation(count.toLong())
        return context.resources.getQuantityString(R.plurals.creator_briefs_story_insights_reactions, count, sanitizedCount)
    }

    private fun getTitleString(reaction: ReactionModel): String {
        // With a token the title combines the type name and the token through the
        // reaction_with_emote format; without one it is just the type name.
        val type = context.getString(reaction.getTypeString())
        return reaction.token?.let { token ->
            context.getString(R.string.reaction_with_emote, type, token)
        } ?: type
    }

    private fun getReactionCountForType(model: ReactionModel, brief: CreatorBrief): Int {
        // Takes the first breakdown entry whose key type matches. For a breakdown of like=5 and
        // love=2 and a love model, this returns 2. A missing breakdown or no match gives 0.
        return brief.aggregateReactionCounts?.breakdownByType?.entries?.firstOrNull { entry ->
            entry.key.type == model.type
        }?.value ?: 0
    }

    /**
     * Same flow as the single-reaction path, but with a null reaction filter and a header built
     * from the thumbnail and the total count.
     */
    private fun observeBriefInfo(delegate: CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate) {
        resetBreakdownState(delegate)

        asyncSubscribe(
            creatorBriefModelProvider.dataObserver().flatMapMaybe { brief -> reactionsFetcher.fetchReactionNames(brief.id, null)?.map { brief to it } }
        ) { (brief, fetchModel) ->
            allReactionsFetched = !fetchModel.hasMoreReactors

            adapterBinder.setItems(fetchModel.reactors)

            // Header
            pushState(
                State.TotalReactions(
                    brief.thumbnailUrl,
                    getCountString(brief.aggregateReactionCounts?.totalCount ?: 0)
                )
            )
        }
    }

    /**
     * The filter is taken from the current state, so paging repeats the same query as the first
     * page: null for TotalReactions and the stored reaction for Reaction.
     */
    private fun fetchMoreReactors() {
        asyncSubscribe(
            withLatestFromStateObserver(creatorBriefModelProvider.dataObserver()).flatMapMaybe { (brief, state) ->
                when (state) {
                    is State.Loading -> {
                        // A request that arrives mid-reset is dropped, and the flag is cleared so
                        // that a later scroll can ask again.
                        requestingMoreReactions = false
                        Maybe.empty()
                    }
                    is State.TotalReactions -> reactionsFetcher.fetchReactionNames(brief.id, null)
                    is State.Reaction -> reactionsFetcher.fetchReactionNames(brief.id, state.reaction)
                }
            }
        ) { fetchModel ->
            requestingMoreReactions = false
            // Updated on every page, so the last page switches the scroll listener off.
            allReactionsFetched = !fetchModel.hasMoreReactors

            // Appends instead of replacing, which keeps the rows already shown.
            adapterBinder.addItems(fetchModel.reactors)
        }
    }

    private fun setupReactorList(delegate: CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate) {
        val recyclerView = delegate.recyclerView
        recyclerView.adapter = adapterBinder.adapter

        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 20 rows, a request fires once the last visible position reaches 17 or more.
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                // Ask for the next page once the last rows come into view
                if (!allReactionsFetched && !requestingMoreReactions && (lastVisibleItemPosition >= adapterBinder.adapter.itemCount - 3)) {
                    // Set before the event is pushed so that later onScrolled calls near the
                    // bottom don't ask for the same page again. A successful paging fetch, a
                    // fetch skipped while loading, or a reset clears it.
                    requestingMoreReactions = true
                    delegate.pushEvent(CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate.ViewEvent.ScrolledToBottom)
                }
            }
        })
    }

    private fun resetBreakdownState(delegate: CreatorBriefsStoryInsightsBottomsheetBreakdownViewDelegate) {
        // Loading is pushed first, so a paging request already in flight sees Loading and does not
        // append an old page to the new list.
        pushState(State.Loading)
        requestingMoreReactions = false
        reactionsFetcher.reset()
        // Scrolling to the top before clearing keeps the new first page from opening at the old
        // scroll offset.
        delegate.reactionsListScrollToTop()
        adapterBinder.clearItems()
    }
}
