/*
 * Sealed set of user actions the page view emits: a filter-sheet request or an empty-state
 * restart.
 */
package tv.twitch.android.shared.filterable.content.pager

sealed class FilterableContentPageEvent {
    object OnBottomSheetRequest : FilterableContentPageEvent()
    object EmptyContentClicked : FilterableContentPageEvent()
}
