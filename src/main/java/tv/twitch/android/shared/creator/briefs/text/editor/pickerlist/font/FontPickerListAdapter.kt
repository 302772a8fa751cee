/*
 * Builds the font picker's rows and keeps at most one of them marked as selected. On construction
 * it turns the factory's font set into one unselected FontPickerRecyclerItem per font, in set
 * order, and hands them to the wrapped adapter. selectFont clears the previous mark, finds the new
 * row by the font's position in the set, sets its model flag and notifies that row.
 * selectedFontIndex remembers the row so the next call can clear it.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.font

import android.content.Context
import io.reactivex.Flowable
import java.util.ArrayList
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.PickerListSelectionEventDispatcher

class FontPickerListAdapter @Inject constructor(
    context: Context,
    fontPickerItemListFactory: FontPickerItemListFactory,
    internal val adapter: TwitchAdapter,
    private val pickerListSelectionEventDispatcher: PickerListSelectionEventDispatcher
) {
    private val fontSet = fontPickerItemListFactory.create()
    /**
     * Index of the marked row, or null when no row is marked; it is set only after a row lookup
     * succeeds.
     */
    private var selectedFontIndex: Int? = null

    init {
        adapter.setAdapterItems(
            ArrayList<FontPickerRecyclerItem>(fontSet.size).apply {
                fontSet.forEach {
                    FontPickerRecyclerItem(
                        context,
                        FontPickerItemModel(it, false),
                        pickerListSelectionEventDispatcher
                    ).also {
                        add(it)
                    }
                }
            }
        )
    }

    internal fun observePickerEvents(): Flowable<PickerListSelectionEventDispatcher.SelectableAdapterItem> = pickerListSelectionEventDispatcher.observeSelection()

    fun selectFont(font: Int) {
        unselectCurrentSelection()
        // Items are laid out in the same order as the font set
        fontSet.indexOf(font).also { index ->
            (adapter.getItemAtPosition(index) as? FontPickerRecyclerItem)?.let {
                it.model.isSelected = true
                // The model is changed in place, so this notify is what makes the bound holder
                // redraw its indicator.
                adapter.notifyItemChanged(index)
                selectedFontIndex = index
            }
        }
    }

    private fun unselectCurrentSelection() {
        selectedFontIndex?.let { index ->
            (adapter.getItemAtPosition(index) as? FontPickerRecyclerItem)?.let {
                it.model.isSelected = false
                adapter.notifyItemChanged(index)
                selectedFontIndex = null
            }
        }
    }
}
