/*
 * Events emitted by the search input view: a submitted query, a focus change with its view, and a
 * text change.
 */
package tv.twitch.android.search.input

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class SearchInputViewEvent : ViewDelegateEvent {
    data class OnSearchSubmit(val query: String?) : SearchInputViewEvent()
    data class OnFocusChanged(val view: View, val hasFocus: Boolean) : SearchInputViewEvent()
    data class OnTextChanged(val text: CharSequence?) : SearchInputViewEvent()
}
