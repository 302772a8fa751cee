/*
 * Defines the two actions the tag selector view reports to its presenter: removing the shown tag,
 * or opening tag search.
 */
package tv.twitch.android.shared.filterable.content.filtersort.tags

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.models.tags.Tag

sealed class TagSelectorContainerEvent : ViewDelegateEvent {
    data class TagRemoved(val tagModel: Tag) : TagSelectorContainerEvent()
    object OnSearchAllTagsClicked : TagSelectorContainerEvent()
}
