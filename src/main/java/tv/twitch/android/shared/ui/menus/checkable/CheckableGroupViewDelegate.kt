/*
 * Wraps the row of each given item, found by view id, in a CheckableItemViewDelegate keyed by that
 * id, and keeps the rows' checked marks in step. A tap re-renders every row with only the tapped
 * item checked, then pushes ItemSelected. GroupWithSelectedItem shows only the listed rows and
 * refreshes them; GroupWithUpdatedSelection only moves the check.
 */
package tv.twitch.android.shared.ui.menus.checkable

import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * A radio group over the rows of [container] whose ids the items give: one item is checked at a
 * time, and a pick is reported as [Event.ItemSelected]. A rendered list shows its items' rows and
 * hides the others.
 */
class CheckableGroupViewDelegate<T>(
    container: ViewGroup,
    items: List<CheckableItemViewModel<T>>
) : RxViewDelegate<CheckableGroupViewDelegate.State<T>, CheckableGroupViewDelegate.Event<T>>(container) {

    sealed class State<T> : ViewDelegateState {
        data class GroupWithSelectedItem<T>(val items: List<CheckableItemViewModel<T>>, val selectedItem: T?) : State<T>()

        data class GroupWithUpdatedSelection<T>(val selectedItem: T) : State<T>()
    }

    sealed class Event<T> : ViewDelegateEvent {
        data class ItemSelected<T>(val selectedItem: T) : Event<T>()
    }

    /**
     * Built once from the constructor's items; a later render can only show rows created here.
     * With duplicate view ids, the map keeps the last row.
     */
    private val rows: Map<Int, CheckableItemViewDelegate<T>> = items.associate { item ->
        item.viewId to CheckableItemViewDelegate(container.findViewById<View>(item.viewId), item).also { row ->
            row.setOnItemSelectedListener { selected ->
                select(selected)
                // The check marks are updated before the event goes out, so subscribers see the
                // group already showing the pick.
                pushEvent(Event.ItemSelected(selected))
            }
        }
    }

    /**
     * Items are compared by equality, so a null or unmatched item leaves every row unchecked.
     */
    private fun select(selectedItem: T?) {
        rows.values.forEach { row -> row.render(CheckableItemViewDelegate.ItemState(row.item == selectedItem)) }
    }

    override fun render(state: State<T>) {
        when (state) {
            is State.GroupWithSelectedItem -> {
                // For example, with rows 1, 2 and 3 and new items for 1 and 3, row 2 is hidden and
                // rows 1 and 3 are rendered from the new items.
                val shownIds = state.items.map { it.viewId }.toSet()
                rows.forEach { (viewId, row) -> row.contentView.visibility = if (viewId in shownIds) View.VISIBLE else View.GONE }
                // Items whose view id had no row at construction are skipped.
                state.items.forEach { item ->
                    rows[item.viewId]?.render(CheckableItemViewDelegate.ItemState(item.item == state.selectedItem, item))
                }
            }
            is State.GroupWithUpdatedSelection -> select(state.selectedItem)
        }
    }
}
