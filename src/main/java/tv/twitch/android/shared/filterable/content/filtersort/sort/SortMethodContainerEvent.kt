/*
 * Defines the one event the sort options view sends when the user taps a different sort option.
 */
package tv.twitch.android.shared.filterable.content.filtersort.sort

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class SortMethodContainerEvent : ViewDelegateEvent {
    data class OnSortOptionChanged(val activeSelection: SortMethodSelection) : SortMethodContainerEvent()
}
