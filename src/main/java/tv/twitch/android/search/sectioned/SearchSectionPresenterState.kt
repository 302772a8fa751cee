/*
 * Two data-free section states, Empty and Loaded, held as singleton objects.
 */
package tv.twitch.android.search.sectioned

import tv.twitch.android.core.mvp.presenter.PresenterState

sealed class SearchSectionPresenterState : PresenterState {
    object Empty : SearchSectionPresenterState()
    object Loaded : SearchSectionPresenterState()
}
