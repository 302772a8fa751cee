/*
 * Draws one font choice in the font picker list and reports taps on it. The item carries a
 * FontPickerItemModel and the shared selection dispatcher. Its view holder sets the selectableFont
 * view's typeface from the model and toggles the selection mark from isSelected. A click pushes
 * the item bound to that holder to the item's dispatcher, where FontPickerListPresenter keeps only
 * this class and turns the tap into a style change.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.font

import android.content.Context
import android.view.View
import androidx.core.content.res.ResourcesCompat
import tv.twitch.android.app.core.visibilityForBooleanInvisible
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.creator.briefs.text.editor.R
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.FontPickerItemBinding
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.PickerListSelectionEventDispatcher

class FontPickerRecyclerItem(
    context: Context,
    model: FontPickerItemModel,
    private val pickerListSelectionEventDispatcher: PickerListSelectionEventDispatcher
) : ModelRecyclerAdapterItem<FontPickerItemModel>(context, model), PickerListSelectionEventDispatcher.SelectableAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.font_picker_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view -> StylePickerViewHolder(view) }

    class StylePickerViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        private val viewBinding = FontPickerItemBinding.bind(view)

        init {
            viewBinding.root.setOnClickListener {
                // The item is looked up at click time, not captured at bind, because holders are
                // reused across rows; a null lookup makes the tap do nothing.
                this.getBindingDataItem(
                    FontPickerRecyclerItem::class.java,
                    bindingAdapterPosition
                )?.let { selectedItem ->
                    selectedItem.pickerListSelectionEventDispatcher.pushSelection(selectedItem)
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to(FontPickerRecyclerItem::class.java)?.let {
                viewBinding.selectedIndicator.visibilityForBooleanInvisible(it.model.isSelected)
                // model.typeface is a font resource id, which ResourcesCompat loads into a
                // Typeface for this row's view.
                viewBinding.selectableFont.typeface = ResourcesCompat.getFont(it.context, it.model.typeface)
            }
        }
    }
}
