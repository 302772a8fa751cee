/*
 * Inflates the search layout and builds three child view delegates for the presenter to attach.
 * Two of them are placed into their containers here. Rendering a state shows exactly one of the
 * two containers.
 */
package tv.twitch.android.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.search.input.SearchInputViewDelegate
import tv.twitch.android.search.sectioned.SectionedSearchPagerViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig

class SearchViewDelegate(context: Context, root: View) : RxViewDelegate<SearchPresenterState, ViewDelegateEvent>(context, root) {

    private val suggestionsContainer: ViewGroup = root.findViewById(R.id.search_suggestions_container)
    private val sectionedContainer: ViewGroup = root.findViewById(R.id.search_sectioned_container)
    /**
     * Created without a parent container; its content view is added to suggestionsContainer in
     * init.
     */
    val searchSuggestionViewDelegate = ContentListViewDelegate.createCustom(
        inflater = LayoutInflater.from(context),
        container = null,
        listViewDelegateConfig = ListViewDelegateConfig.rowsWithCustomDivider(null)
    )
    val sectionedSearchPagerViewDelegate = SectionedSearchPagerViewDelegate(context)
    /**
     * Not added to any container here; it is exposed for the presenter to attach.
     */
    val searchInputViewDelegate = SearchInputViewDelegate(context)

    init {
        // Sets the list's view id before its content view is placed into the layout.
        searchSuggestionViewDelegate.setGridViewId(tv.twitch.android.core.resources.R.id.search_suggestion_recycler)
        sectionedContainer.addView(sectionedSearchPagerViewDelegate.contentView)
        suggestionsContainer.addView(searchSuggestionViewDelegate.contentView)
    }

    /**
     * Inflating with attachToRoot false returns the layout itself, unattached to container, so the
     * caller decides where to add it.
     */
    constructor(context: Context, container: ViewGroup? = null) : this(context, LayoutInflater.from(context)
            .inflate(R.layout.search_fragment_view, container, false))

    /**
     * The hidden container uses GONE rather than INVISIBLE, so it takes no layout space.
     */
    override fun render(state: SearchPresenterState) {
        when (state) {
            is SearchPresenterState.SearchSectionsShowing -> {
                sectionedContainer.visibility = View.VISIBLE
                suggestionsContainer.visibility = View.GONE
            }
            is SearchPresenterState.SearchSuggestionsShowing -> {
                sectionedContainer.visibility = View.GONE
                suggestionsContainer.visibility = View.VISIBLE
            }
        }
    }
}
