/*
 * Four singleton states a list view can be shown in: Loading, Loaded, Empty and Error.
 */
package tv.twitch.android.shared.ui.elements.list

import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * Main view state used to transition
 */
sealed class ListViewState : ViewDelegateState {
    object Loading : ListViewState()
    object Loaded : ListViewState()
    object Empty : ListViewState()
    object Error : ListViewState()
}
