/*
 * Two screen states: suggestions for a possibly null query, or the sectioned results, which carry
 * no data.
 */
package tv.twitch.android.search

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class SearchPresenterState : PresenterState, ViewDelegateState {
    data class SearchSuggestionsShowing(val query: CharSequence?) : SearchPresenterState()
    object SearchSectionsShowing : SearchPresenterState()
}
