/*
 * Factory picks each presenter's adapter binder by section: an aggregate binder for Top, a
 * single-section binder otherwise. bind and paginate pass responses to the binder, and the binder
 * reports Loaded or Empty back; the presenter keeps that as state and shows it once a view is
 * attached. The binder's card click dispatchers route to the theatre, profile or category screens,
 * each call tagged from Search. All presenters from one Factory push scroll events into that
 * Factory's single dispatcher, each event carrying its section type.
 */
package tv.twitch.android.search.sectioned

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.Search
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.ProfileRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.search.sectioned.adapterbinder.AggregateSectionSearchAdapterBinder
import tv.twitch.android.search.sectioned.adapterbinder.SearchRecyclerItemFactory
import tv.twitch.android.search.sectioned.adapterbinder.SectionedSearchAdapterBinder
import tv.twitch.android.search.sectioned.adapterbinder.SectionedSearchAdapterBinderEvent
import tv.twitch.android.search.sectioned.adapterbinder.SingleSectionSearchAdapterBinder
import tv.twitch.android.search.ui.section.SearchSectionCategoryRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionChannelRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionLiveRecyclerItem
import tv.twitch.android.search.ui.section.SearchSectionVideoRecyclerItem
import tv.twitch.android.search.util.SearchUtil
import tv.twitch.android.shared.search.pub.model.AggregateSearchResponseModel
import tv.twitch.android.shared.search.pub.model.SectionType
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * One page of the search results: the Top page shows every section, the others one section each
 * and load more at the bottom. A tapped result opens its stream, channel, category or video.
 */
class SearchSectionPresenter(
    private val activity: FragmentActivity,
    private val sectionType: SectionType,
    private val adapterBinder: SectionedSearchAdapterBinder,
    private val eventDispatcher: EventDispatcher<SearchSectionPresenterEvent>,
    private val theatreRouter: TheatreRouter,
    private val profileRouter: ProfileRouter,
    private val categoryRouter: CategoryRouter
) : BasePresenter() {

    /**
     * Null until attach; updateState uses safe calls, so a state set before attach is shown only
     * when attach replays it.
     */
    private var viewDelegate: ContentListViewDelegate? = null
    /**
     * Starts Empty, so a page attached before any result arrives shows its no-results view.
     */
    private var state: SearchSectionPresenterState = SearchSectionPresenterState.Empty

    init {
        // Subscribed at construction, before any view exists, so binder events are never missed;
        // ShowBrowseForTag is ignored here.
        directSubscribe(adapterBinder.adapterEventDispatcher.eventObserver()) { event ->
            when (event) {
                // Loaded hides the no-results view and Empty shows it; both hide progress.
                SectionedSearchAdapterBinderEvent.Loaded -> updateState(SearchSectionPresenterState.Loaded)
                SectionedSearchAdapterBinderEvent.Empty -> updateState(SearchSectionPresenterState.Empty)
                is SectionedSearchAdapterBinderEvent.ShowBrowseForTag -> Unit
            }
        }
        directSubscribe(adapterBinder.streamCardDispatcher.eventObserver()) { event ->
            if (event is SearchSectionLiveRecyclerItem.LiveEvents.OnStreamClicked) {
                // Opens the stream's model with an empty Bundle and the clicked card's view for
                // the transition, tagged Search.
                theatreRouter.show(activity, event.streamResponse.streamModel, Bundle(), event.transitionView, Search)
            }
        }
        directSubscribe(adapterBinder.channelCardDispatcher.eventObserver()) { event ->
            if (event is SearchSectionChannelRecyclerItem.ChannelEvents.OnChannelClicked) {
                val channel = event.channelResponse.channelModel
                // Every channel click from search uses the SearchResultsOfflineChannel tag;
                // shrinkMiniPlayer and extras are left to their defaults.
                profileRouter.showProfile(activity, channel.id, channel.name, Search.SearchResultsOfflineChannel)
            }
        }
        directSubscribe(adapterBinder.categoryCardDispatcher.eventObserver()) { event ->
            if (event is SearchSectionCategoryRecyclerItem.CategoryEvents.OnCategoryClicked) {
                // The category router gets the game model, the Search tag and null as its last
                // argument.
                categoryRouter.showCategory(activity, event.categoryResponse.gameModel, Search, null)
            }
        }
        directSubscribe(adapterBinder.videoCardDispatcher.eventObserver()) { event ->
            if (event is SearchSectionVideoRecyclerItem.VideoEvents.OnVodClicked) {
                // VOD clicks use the same theatre route as live streams but are tagged
                // SearchResultsVideo instead of Search.
                theatreRouter.show(activity, event.vodResponse.vodModel, Bundle(), event.transitionView, Search.SearchResultsVideo)
            }
        }
    }

    fun attach(viewDelegate: ContentListViewDelegate) {
        this.viewDelegate = viewDelegate
        // The adapter belongs to the binder, so anything bound before attach is already in it when
        // the view receives it.
        viewDelegate.setAdapter(adapterBinder.adapter)
        // Only the single-section pages page; the Top page shows a fixed number per section.
        if (sectionType != SectionType.Top) {
            viewDelegate.setOnScrollListener {
                // The event carries this page's sectionType because every page pushes into the
                // same dispatcher.
                eventDispatcher.pushEvent(SearchSectionPresenterEvent.SectionScrolledToBottom(sectionType))
            }
        }
        // Replays the saved state so a view attached after Loaded or Empty shows it at once, with
        // progress hidden.
        updateState(state)
    }

    fun bind(response: AggregateSearchResponseModel) {
        // The whole aggregate response goes to the binder along with this page's section type.
        adapterBinder.bind(response, sectionType)
    }

    fun paginate(response: AggregateSearchResponseModel) {
        // Later responses go the same way as in bind, again with this page's section type.
        adapterBinder.paginate(response, sectionType)
    }

    private fun updateState(newState: SearchSectionPresenterState) {
        // State is saved even with no view, so that attach can replay it.
        state = newState
        // Either state means loading is over, so progress is hidden in both cases.
        viewDelegate?.hideProgress()
        viewDelegate?.setNoResultsVisible(newState == SearchSectionPresenterState.Empty)
    }

    /**
     * Each instance holds one eventDispatcher; presenters created from the same Factory share it,
     * so their events arrive in one stream.
     */
    class Factory @Inject constructor(
        private val activity: FragmentActivity,
        private val searchRecyclerItemFactory: SearchRecyclerItemFactory,
        private val searchUtil: SearchUtil,
        private val theatreRouter: TheatreRouter,
        private val profileRouter: ProfileRouter,
        private val categoryRouter: CategoryRouter
    ) {
        /**
         * Shared by all pages: scroll-to-bottom and view-all events of every section.
         */
        val eventDispatcher = EventDispatcher<SearchSectionPresenterEvent>()

        /**
         * Example: createPresenter(SectionType.Top) gets an aggregate binder with its own new
         * TwitchAdapter and ImpressionTracker; any other type gets a single-section binder built
         * from the item factory alone.
         */
        fun createPresenter(sectionType: SectionType): SearchSectionPresenter {
            val adapterBinder = when (sectionType) {
                // Only the aggregate binder receives the shared dispatcher and the SearchUtil.
                SectionType.Top -> AggregateSectionSearchAdapterBinder(
                    activity,
                    searchRecyclerItemFactory,
                    eventDispatcher,
                    searchUtil,
                    TwitchAdapter(),
                    ImpressionTracker()
                )
                else -> SingleSectionSearchAdapterBinder(searchRecyclerItemFactory)
            }
            // Each call returns a new presenter with a new binder; pages share only the
            // dispatcher, activity and routers.
            return SearchSectionPresenter(
                activity,
                sectionType,
                adapterBinder,
                eventDispatcher,
                theatreRouter,
                profileRouter,
                categoryRouter
            )
        }
    }
}
