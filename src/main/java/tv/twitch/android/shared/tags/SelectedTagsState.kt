/*
 * Carries the render state for the selected-tags view, where TagsUpdated holds the complete list
 * to show.
 */
package tv.twitch.android.shared.tags

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.tags.Tag

sealed class SelectedTagsState : ViewDelegateState {
    data class TagsUpdated(val tags: List<Tag>) : SelectedTagsState()
}
