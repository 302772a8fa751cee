/*
 * Fills a section adapter with one list of autohost channel rows at a time, either recommendations
 * or search results, because each setter clears every section before adding its own. Every row is
 * built around the same event dispatcher, so item events from either list reach whoever subscribes
 * through listEventObserver.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist.search

import android.content.Context
import io.reactivex.Flowable
import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostItemViewModel
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListItemEvent
import tv.twitch.android.feature.channelprefs.autohost.hostinglist.AutohostListRecyclerItem

class AutohostListSearchAdapterBinder(
    private val context: Context,
    private val adapter: TwitchSectionAdapter
) {

    /**
     * One dispatcher per binder, shared by every row it creates; clearSections does not touch it,
     * so existing subscriptions keep receiving events after the list is swapped.
     */
    private val eventDispatcher = EventDispatcher<AutohostListItemEvent>()

    fun listEventObserver(): Flowable<AutohostListItemEvent> = eventDispatcher.eventObserver()

    fun setRecommendations(items: List<AutohostItemViewModel>) {
        adapter.clearSections()
        val recommendations = items.map { item ->
            AutohostListRecyclerItem(item, eventDispatcher)
        }
        // The recommendations header uses IF_CONTENT with a localized title, unlike the search
        // results section, whose header is NEVER_SHOW.
        adapter.addContentSection(
            "recommendations", recommendations,
            HeaderConfig(
                headerDisplayConfig = SectionHeaderDisplayConfig.IF_CONTENT,
                headerText = context.getString(R.string.recommendations)
            )
        )
    }

    fun setSearchResults(items: List<AutohostItemViewModel>) {
        adapter.clearSections()
        val searchResults = items.map { item ->
            AutohostListRecyclerItem(item, eventDispatcher)
        }
        adapter.addContentSection(
            "search_results", searchResults,
            HeaderConfig(
                headerDisplayConfig = SectionHeaderDisplayConfig.NEVER_SHOW
            )
        )
    }

}
