/*
 * Builds the category search dialog around a content list that is created separately and then
 * moved into the dialog's container. Clicks on the close button and every change to the query text
 * become events. The owner supplies the adapter through setContentAdapter and drives the list's
 * display by passing a ListViewState to render.
 */
package tv.twitch.android.shared.gamesearch

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

/**
 * The category search dialog: a query field, a close button and the list of results.
 */
open class GameSearchViewDelegate(view: View) : RxViewDelegate<ListViewState, GameSearchViewDelegate.Event>(view) {

    sealed class Event : ViewDelegateEvent {
        /**
         * Carries the field's full current text, not the change made to it.
         */
        data class QueryUpdated(val query: String) : Event()
        object CloseClicked : Event()
    }

    private val searchView = findView<SearchView>(R.id.game_search_view)
    /**
     * Assigned in init, so it has no initializer.
     */
    private val listViewDelegate: ContentListViewDelegate

    init {
        val container = findView<android.view.ViewGroup>(R.id.game_search_content_container)
        listViewDelegate = ContentListViewDelegate.createCustom(
            LayoutInflater.from(context),
            container,
            ListViewDelegateConfig.rowsWithDefaultDivider(context),
            NoContentConfig.createDefaultConfig(context)
        )
        listViewDelegate.setGridViewId(R.id.game_search_recycler)
        // createCustom is given the container, but the list view is then detached from any parent
        // and added to the container explicitly.
        listViewDelegate.removeFromParentAndAddTo(container)

        findView<View>(R.id.game_search_close_button).setOnClickListener { pushEvent(Event.CloseClicked) }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting is consumed and sends nothing; only text changes trigger a search.
            override fun onQueryTextSubmit(query: String?): Boolean = true

            override fun onQueryTextChange(queryText: String?): Boolean {
                // Null text is dropped, but an empty string still emits; for example, clearing the
                // field sends QueryUpdated("").
                queryText?.let { pushEvent(Event.QueryUpdated(it)) }
                return true
            }
        })
    }

    fun setContentAdapter(adapter: RecyclerView.Adapter<*>) {
        listViewDelegate.setAdapter(adapter)
    }

    fun requestInputFocus() {
        // The SearchView is expanded before it asks for focus, because an iconified SearchView
        // shows only its icon.
        searchView.isIconified = false
        searchView.requestFocus()
    }

    override fun render(state: ListViewState) {
        listViewDelegate.render(state)
    }
}
