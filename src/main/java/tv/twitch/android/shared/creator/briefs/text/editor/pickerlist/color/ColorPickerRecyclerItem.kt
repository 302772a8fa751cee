/*
 * Draws one color swatch in the text editor's color picker list and reports taps on it. The item
 * pairs a ColorPickerItemModel with the shared selection dispatcher. Its view holder tints the
 * swatch with the model's color, shows or hides the selection mark from isSelected, and sets an
 * accessibility label when ColorUtil has one. A click pushes the item bound to that holder through
 * the item's own dispatcher, so selection leaves through the dispatcher and is not changed here.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.color

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBooleanInvisible
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.ui.kit.util.ColorUtil
import tv.twitch.android.shared.creator.briefs.text.editor.R
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.ColorPickerItemBinding
import tv.twitch.android.shared.creator.briefs.text.editor.pickerlist.PickerListSelectionEventDispatcher

class ColorPickerRecyclerItem(
    context: Context,
    model: ColorPickerItemModel,
    private val pickerListSelectionEventDispatcher: PickerListSelectionEventDispatcher,
    private val colorUtil: ColorUtil
) : ModelRecyclerAdapterItem<ColorPickerItemModel>(context, model), PickerListSelectionEventDispatcher.SelectableAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.color_picker_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view -> StylePickerViewHolder(view) }

    class StylePickerViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        private val viewBinding = ColorPickerItemBinding.bind(view)

        init {
            viewBinding.root.setOnClickListener {
                // The item is looked up at click time by bindingAdapterPosition, so a recycled
                // holder reports the row it shows now; when the lookup returns null the click does
                // nothing.
                this.getBindingDataItem(
                    ColorPickerRecyclerItem::class.java,
                    bindingAdapterPosition
                )?.let { selectedItem ->
                    selectedItem.pickerListSelectionEventDispatcher.pushSelection(selectedItem)
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to(ColorPickerRecyclerItem::class.java)?.let {
                // model.color is a color resource id, resolved through the item's context before
                // it becomes the tint.
                viewBinding.selectableColor.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(it.context, it.model.color))

                viewBinding.selectedIndicator.visibilityForBooleanInvisible(it.model.isSelected)

                // When ColorUtil has no label resource for the color, contentDescription is set to
                // null, so no label is left from an earlier binding.
                viewBinding.selectableColor.contentDescription = it.colorUtil.getColorAccessibilityLabel(it.model.color)?.let { label ->
                    it.context.getString(label)
                }
            }
        }
    }
}
