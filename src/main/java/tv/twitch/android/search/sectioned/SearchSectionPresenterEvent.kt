/*
 * Section events: a list reached its end for a section type, or view-all was requested for a
 * position.
 */
package tv.twitch.android.search.sectioned

import tv.twitch.android.shared.search.pub.model.SectionType

sealed class SearchSectionPresenterEvent {
    data class SectionScrolledToBottom(val type: SectionType) : SearchSectionPresenterEvent()
    data class ViewAll(val position: Int) : SearchSectionPresenterEvent()
}
