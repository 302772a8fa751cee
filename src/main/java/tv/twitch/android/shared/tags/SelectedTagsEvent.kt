/*
 * Declares the events the selected-tags view sends, whose single case is the add-tag tap.
 */
package tv.twitch.android.shared.tags

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

sealed class SelectedTagsEvent : ViewDelegateEvent {
    object AddTagClicked : SelectedTagsEvent()
}
