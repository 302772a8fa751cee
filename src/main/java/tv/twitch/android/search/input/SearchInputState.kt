/*
 * State shared by the presenter and view for the search box. Its single Ready case holds the
 * current text and whether that text was set from a suggestion rather than by typing.
 */
package tv.twitch.android.search.input

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

sealed class SearchInputState : PresenterState, ViewDelegateState {
    abstract val searchInput: CharSequence?

    data class Ready(override val searchInput: CharSequence?, val searchInputReceivedExternal: Boolean) : SearchInputState() {
        companion object {
            /**
             * Starts with no text and the external flag set.
             */
            fun default() = Ready(null, true)
        }
    }
}
