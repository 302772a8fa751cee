/*
 * Events a search adapter binder pushes to its listeners: whether a bind produced items or none,
 * and a request to browse a tag along with its tracking info.
 */
package tv.twitch.android.search.sectioned.adapterbinder

import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.shared.search.pub.model.SearchSectionTrackingInfo

sealed class SectionedSearchAdapterBinderEvent {
    object Loaded : SectionedSearchAdapterBinderEvent()
    object Empty : SectionedSearchAdapterBinderEvent()
    data class ShowBrowseForTag(val searchSectionTrackingInfo: SearchSectionTrackingInfo, val freeformTag: FreeformTag) : SectionedSearchAdapterBinderEvent()
}
