/*
 * Holds the selected tab position, serving as both presenter state and view render state.
 */
package tv.twitch.android.shared.filterable.content

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

data class FilterableContentViewDelegateState(val tabPosition: Int) : PresenterState, ViewDelegateState
