/*
 * Builds the language search screen: a SearchView above a list hosted in a
 * ContentListViewDelegate. Each change to the query text is pushed as a QueryUpdated event for a
 * presenter to filter on. The list's rows come from whatever TwitchAdapter is handed to
 * setLanguageAdapter. Nothing is drawn from state, so the list contents change only through that
 * adapter.
 */
package tv.twitch.android.shared.language.picker.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.BroadcasterLanguage
import tv.twitch.android.shared.language.picker.R
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.core.resources.R as CoreResourcesR

class StreamLanguageSearchViewDelegate(view: View) :
    RxViewDelegate<ViewDelegateState, StreamLanguageSearchViewDelegate.Event>(view) {
    sealed class Event : ViewDelegateEvent {
        data class LanguageSelected(val language: BroadcasterLanguage) : Event()
        data class QueryUpdated(val query: String) : Event()
    }

    private val languageListViewDelegate: ContentListViewDelegate

    private val searchView =
        findView<SearchView>(R.id.language_search_view)

    init {
        val inflater = LayoutInflater.from(context)

        languageListViewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            findView(R.id.language_search_content_container),
            ListViewDelegateConfig.rowsWithDefaultDivider(context),
            NoContentConfig.createDefaultConfig(context)
        )
        languageListViewDelegate.setGridViewId(CoreResourcesR.id.stream_language_search_recycler)
        languageListViewDelegate.removeFromParentAndAddTo(
            findView(R.id.language_search_content_container)
        )
        // Submitting returns true to mark the event handled and emits nothing, so filtering is
        // driven by text changes while typing.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(queryText: String?): Boolean {
                // Null text from the SearchView is skipped, but an empty string is still sent as
                // QueryUpdated(""), for example after the user clears the box.
                queryText?.let { q ->
                    pushEvent(Event.QueryUpdated(q))
                }
                return true
            }
        })
    }

    fun setLanguageAdapter(adapter: TwitchAdapter) {
        languageListViewDelegate.setAdapter(adapter)
    }

    override fun render(state: ViewDelegateState) {
    }
}
