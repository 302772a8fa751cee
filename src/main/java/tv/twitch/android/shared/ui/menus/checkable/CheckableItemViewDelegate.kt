/*
 * Drives one radio-button row. render copies an optional item model into the title, description
 * and tracked item, then syncs the checked state and reattaches the click and check listeners. A
 * selection pushes an ItemSelected event to the Rx stream and calls the optional callback, each
 * time with the item from the last rendered model.
 */
package tv.twitch.android.shared.ui.menus.checkable

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.ui.menus.R

internal class CheckableItemViewDelegate<T>(
    view: View,
    private val initialItem: CheckableItemViewModel<T>
) : RxViewDelegate<CheckableItemViewDelegate.ItemState<T>, CheckableItemViewDelegate.ItemSelected<T>>(view) {
    internal data class ItemState<I>(val isSelected: Boolean, val itemViewModel: CheckableItemViewModel<I>? = null) : ViewDelegateState

    data class ItemSelected<T>(val selectedItem: T) : ViewDelegateEvent

    private val title = findView<TextView>(R.id.title)
    private val description = findView<TextView>(R.id.description)
    private val radioButton = findView<RadioButton>(R.id.radio_button)
    private var onSelectedListener: ((T) -> Unit)? = null
    /**
     * Updated whenever render receives a model, so selection events report the latest item rather
     * than initialItem.
     */
    internal var item: T = initialItem.item
        private set

    init {
        render(ItemState(false, initialItem))
    }

    override fun render(state: ItemState<T>) {
        // A state without a model only changes the checked flag and keeps the current text and
        // item.
        if (state.itemViewModel != null) {
            item = state.itemViewModel.item
            title.text = state.itemViewModel.title
            setTextAndVisibilityIfValid(description, state.itemViewModel.description)
        }

        // Detach the listener while syncing the checked state so it doesn't fire a selection
        radioButton.setOnCheckedChangeListener(null)
        radioButton.isChecked = state.isSelected

        // Tapping a row that is already checked still reports a selection. Otherwise, checking the
        // button lets its listener report it, so one tap emits once.
        contentView.setOnClickListener {
            if (radioButton.isChecked) {
                onCheckableItemSelected(item)
            } else {
                radioButton.isChecked = true
            }
        }

        radioButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onCheckableItemSelected(item)
            }
        }
    }

    internal fun setOnItemSelectedListener(listener: (T) -> Unit) {
        onSelectedListener = listener
    }

    private fun onCheckableItemSelected(item: T) {
        pushEvent(ItemSelected(item))
        onSelectedListener?.invoke(item)
    }
}
