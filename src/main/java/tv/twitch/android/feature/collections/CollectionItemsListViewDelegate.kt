/*
 * Adapts the presenter's collection-items state into the shared list view states, then passes
 * rendering and configuration changes to the wrapped content list, whose content view is also this
 * delegate's root view.
 */
package tv.twitch.android.feature.collections

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.collections.CollectionItemsListPresenter.Event.View
import tv.twitch.android.feature.collections.CollectionItemsListPresenter.State
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState

class CollectionItemsListViewDelegate(val listViewDelegate: ContentListViewDelegate) :
        RxViewDelegate<State, View>(listViewDelegate.contentView) {

    override fun render(state: State) {
        // Init and Loading both show the loading view, so the list cannot tell a first load from a
        // reload.
        val mappedViewState = when(state) {
            is State.Init -> ListViewState.Loading
            is State.Loading -> ListViewState.Loading
            is State.Error -> ListViewState.Error
            is State.Loaded -> {
                // A loaded state with no data shows the empty view. For example, a list of size 0
                // renders Empty and a list of size 3 renders Loaded.
                if (state.data.isEmpty()) ListViewState.Empty else ListViewState.Loaded
            }
        }
        listViewDelegate.render(mappedViewState)
    }

    override fun onConfigurationChanged() {
        listViewDelegate.onConfigurationChanged()
    }
}
