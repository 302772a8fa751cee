package tv.twitch.android.search.ui.suggestion

import android.content.Context
import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder

/**
 * The holder shared by every suggestion row; its view delegate binds whichever suggestion model
 * the row shows.
 */
class SearchSuggestionViewHolder(context: Context, view: View) : AbstractTwitchRecyclerViewHolder(view) {
    val searchSuggestionItemViewDelegate = SearchSuggestionItemViewDelegate(context, view)
}
