/*
 * Renders one swatch of a name-color grid. Binding tints the holder's ImageView with the parsed
 * hex color, marks it activated when selected, and on tap pushes a NameColorSelected event with
 * the name and hex to the shared dispatcher. The holder comes from this item's own generator, and
 * binding does nothing unless the holder is a NameColorGridViewHolder.
 */
package tv.twitch.android.shared.chat.settings.identity

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.settings.R

class NameColorGridRecyclerAdapterItem(
    private val colorName: String?,
    private val colorHex: String,
    private val isSelected: Boolean,
    private val eventDispatcher: EventDispatcher<ChatIdentityUpdateEvent>,
) : RecyclerAdapterItem {

    override fun getViewHolderResId() = R.layout.name_color_grid_item

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? NameColorGridViewHolder)?.apply {
            view?.let { imageView ->
                val colorInt = safeParseColor(colorHex) ?: 0
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(colorInt))
                // Selection is shown through the view's activated state, not through a separate
                // view.
                imageView.isActivated = isSelected
                imageView.setOnClickListener {
                    eventDispatcher.pushEvent(
                        ChatIdentityUpdateEvent.NameColorSelected(
                            colorName,
                            colorHex
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns null instead of throwing for any string Color.parseColor rejects.
     */
    private fun safeParseColor(colorHex: String) = try {
        Color.parseColor(colorHex)
    } catch (e: Exception) {
        null
    }

    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        NameColorGridViewHolder(view as ImageView)
    }

    class NameColorGridViewHolder(val view: ImageView) : AbstractTwitchRecyclerViewHolder(view)
}
