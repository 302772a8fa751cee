/*
 * Builds the color picker's recycler items from the factory's color set and tracks which one is
 * highlighted. The presenter calls selectColor when the style changes. That call clears the old
 * item's flag, sets the new one and notifies the adapter about both positions. Item taps flow
 * through the shared selection dispatcher, which observePickerEvents exposes.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.color

import android.content.Context

import androidx.annotation.ColorRes

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.ui.kit.util.ColorUtil
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.PickerListSelectionEventDispatcher

class ColorPickerListAdapter @Inject constructor(
    context: Context,
    colorPickerItemListFactory: ColorPickerItemListFactory,
    colorUtil: ColorUtil,
    internal val adapter: TwitchAdapter,
    private val pickerListSelectionEventDispatcher: PickerListSelectionEventDispatcher
) {

    /**
     * Adapter position of the highlighted item, or null when nothing is highlighted. At most one
     * position is tracked at a time.
     */
    private var selectedColorIndex: Int? = null
    private val colorSet = colorPickerItemListFactory.create()

    init {
        // One item per color, all unselected, in set order, so item positions equal set indices.
        val adapterItems = colorSet.map {
            ColorPickerRecyclerItem(
                context,
                ColorPickerItemModel(it, isSelected = false),
                pickerListSelectionEventDispatcher,
                colorUtil
            )
        }
        adapter.setAdapterItems(adapterItems)
    }

    /**
     * Observe events from the [ColorPickerRecyclerItem]s in the adapter.
     */
    internal fun observePickerEvents(): Flowable<PickerListSelectionEventDispatcher.SelectableAdapterItem> {
        return pickerListSelectionEventDispatcher.observeSelection()
    }

    /**
     * Selects a color based on an input [color].
     */
    fun selectColor(@ColorRes color: Int) {
        // Clears the previous highlight first, so that only one item carries the flag. For
        // example, moving from white (index 0) to arctic (index 7) clears 0, then sets 7.
        unselectCurrentSelection()
        // indexOf gives -1 for a color that is not in the set. The safe cast then decides whether
        // anything gets selected, and the old highlight stays cleared either way.
        val newSelectedColorIndex = colorSet.indexOf(color)
        val item = adapter.getItemAtPosition(newSelectedColorIndex) as? ColorPickerRecyclerItem
        if (item != null) {
            item.model.isSelected = true
            adapter.notifyItemChanged(newSelectedColorIndex)
            selectedColorIndex = newSelectedColorIndex
        }
    }

    /**
     * Locates the currently selected color and changes the state to "not selected".
     */
    private fun unselectCurrentSelection() {
        selectedColorIndex?.let { notSelectedColorIndex ->
            val notSelectedItem =
                adapter.getItemAtPosition(notSelectedColorIndex) as? ColorPickerRecyclerItem
            if (notSelectedItem != null) {
                notSelectedItem.model.isSelected = false
                adapter.notifyItemChanged(notSelectedColorIndex)
                // Reset only when the item was found. If the lookup fails, the stale index
                // remains.
                selectedColorIndex = null
            }
        }
    }
}
