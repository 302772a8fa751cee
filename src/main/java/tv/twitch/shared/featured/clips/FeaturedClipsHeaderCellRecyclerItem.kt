/*
 * Builds the header cell of a featured-clips list, tinted with a creator color and showing either
 * a default icon or a creator emote. The item supplies the layout and a generator that passes its
 * color and emote URL to a new view holder. The holder applies both in its init block, so they are
 * set when the holder is created. Tapping the show-all button looks up the currently bound item
 * and pushes ShowAllClicked through that item's dispatcher, if it has one.
 */
package tv.twitch.shared.featured.clips

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.shared.featured.clips.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.overrideColor
import tv.twitch.android.core.ui.kit.resources.R as KitR

data class FeaturedClipsHeaderCellRecyclerItem(
    private val eventDispatcher: EventDispatcher<FeaturedClipsHeaderCellEvent>?,
    private val creatorColor: Int,
    private val creatorEmoteUrl: String?,
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.featured_clips_channel_home_header_cell_layout

    /**
     * The generator captures this item's color and emote URL, so a holder shows the values of the
     * item that created it.
     */
    override fun newViewHolderGenerator() = ViewHolderGenerator { view: View -> FeaturedClipsHeaderCellViewHolder(view, creatorColor, creatorEmoteUrl) }

    sealed class FeaturedClipsHeaderCellEvent {
        object ShowAllClicked : FeaturedClipsHeaderCellEvent()
    }

    class FeaturedClipsHeaderCellViewHolder(private val view: View, creatorColor: Int, creatorEmoteUrl: String?) :
        AbstractTwitchRecyclerViewHolder(view) {
        private val titleText: TextView = view.findViewById(R.id.fc_header_cell_title)
        private val showAllBtn: Button = view.findViewById(R.id.show_all_button)
        private val headerCellIcon = view.findViewById<View>(R.id.fc_header_cell_icon_default)
        private val headerCellEmoteIcon1 = view.findViewById<NetworkImageWidget>(R.id.fc_header_cell_icon_emote_1)
        private val headerCellEmoteIcon2 = view.findViewById<NetworkImageWidget>(R.id.fc_header_cell_icon_emote_2)

        init {
            showAllBtn.setOnClickListener {
                // The bound item is read when the click happens rather than captured earlier, so
                // the event goes to whichever item is bound at that moment. If no item is bound or
                // its dispatcher is null, nothing is pushed.
                val boundItem = getBindingDataItem(FeaturedClipsHeaderCellRecyclerItem::class.java)
                boundItem?.eventDispatcher?.pushEvent(FeaturedClipsHeaderCellEvent.ShowAllClicked)
            }
            updateBackgroundColor(creatorColor)
            updateTextColor(creatorColor)
            bindCreatorEmote(creatorEmoteUrl)
        }

        private fun updateBackgroundColor(color: Int) {
            // Only a LayerDrawable background containing the color layer id is recolored; any
            // other background is left unchanged. mutate() gives that layer its own state, so the
            // tint does not spread to other views sharing the same drawable resource.
            view.background?.let { backgroundDrawable ->
                (backgroundDrawable as? LayerDrawable)
                    ?.findDrawableByLayerId(R.id.fc_channel_home_header_cell_color_layer)
                    ?.mutate()
                    ?.let {
                        it.overrideColor(color)
                    }
            }
        }

        private fun updateTextColor(color: Int) {
            titleText.context.let { context ->
                val textColor = pickTextColorForBestContrast(color, context)
                titleText.setTextColor(textColor)
            }
        }

        private fun pickTextColorForBestContrast(
            color: Int,
            context: Context,
        ): Int {
            val lightGreyTextColor = ContextCompat.getColor(context, KitR.color.hinted_grey_14)
            val darkGreyTextColor = ContextCompat.getColor(context, KitR.color.hinted_grey_1)

            // Picks whichever grey has the higher contrast ratio against the background color. If
            // the two ratios are equal, the comparison is false and the dark grey is used.
            return if (ColorUtils.calculateContrast(lightGreyTextColor, color) > ColorUtils.calculateContrast(
                    darkGreyTextColor,
                    color,
                )
            ) {
                lightGreyTextColor
            } else {
                darkGreyTextColor
            }
        }

        private fun bindCreatorEmote(creatorEmoteUrl: String?) {
            // A null URL shows the default icon and hides both emote widgets. Otherwise the
            // default icon is hidden and the same URL is loaded into both emote widgets.
            if (creatorEmoteUrl == null) {
                headerCellIcon.visibility = View.VISIBLE
                headerCellEmoteIcon1.visibility = View.GONE
                headerCellEmoteIcon2.visibility = View.GONE
            } else {
                headerCellIcon.visibility = View.GONE
                headerCellEmoteIcon1.setImageURL(creatorEmoteUrl)
                headerCellEmoteIcon1.visibility = View.VISIBLE
                headerCellEmoteIcon2.setImageURL(creatorEmoteUrl)
                headerCellEmoteIcon2.visibility = View.VISIBLE
            }
        }
    }
}
