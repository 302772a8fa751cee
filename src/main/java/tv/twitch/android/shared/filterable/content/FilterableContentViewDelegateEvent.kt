/*
 * Defines the pager's one view event: a selected page position and whether a swipe selected it.
 */
package tv.twitch.android.shared.filterable.content

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class FilterableContentViewDelegateEvent : ViewDelegateEvent {
    data class OnPageSelected(val position: Int, val wasSwiping: Boolean) : FilterableContentViewDelegateEvent()
}
