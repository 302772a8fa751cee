/*
 * Wraps a clip model as a recycler adapter item that renders with the shared video card layout.
 * The item builds its bottom info model from the clip once, at construction, and its nested view
 * holder reads that model and the clip fields on each bind. The holder installs its click handlers
 * once, in init, and looks up the bound item only when a click happens, so a recycled holder
 * reports the clip it shows now. The item's static-width flag decides how wide the card is.
 */
package tv.twitch.android.shared.ui.cards.clip

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.common.BottomInfoModel
import tv.twitch.android.shared.ui.cards.common.BottomInfoViewDelegate
import tv.twitch.android.shared.ui.cards.getFormattedCreatedAtString
import tv.twitch.android.shared.ui.cards.vod.VideoCardViewHolder
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.strings.R as StringsR

class ClipCardRecyclerItem(
    context: Context,
    model: ClipModel,
    private val clipCardClickedListener: ClipCardClickedListener?,
    private val experience: Experience = Experience.getInstance(),
    private val isStaticWidth: Boolean = true
) : ModelRecyclerAdapterItem<ClipModel>(context, model) {
    /**
     * Built once per item, so each bind reuses it; the clip factory sets no subtitle, tags or
     * more-options entry.
     */
    private val bottomInfoModel = BottomInfoModel.fromClip(model)
    override fun getViewHolderResId() = R.layout.video_card_recycler_item
    override fun newViewHolderGenerator() = ViewHolderGenerator { view -> ClipVideoCardViewHolder(view) }

    class ClipVideoCardViewHolder(view: View) : VideoCardViewHolder<ClipCardRecyclerItem>(view) {
        override val clazz = ClipCardRecyclerItem::class.java

        init {
            bottomInfoViewDelegate.setViewsOnClickListener(object : BottomInfoViewDelegate.Listener {
                // The bound item is looked up at click time; if no item is bound or no listener
                // was given, the avatar click does nothing.
                override fun onProfileClicked(channelName: String) {
                    (getBindingDataItem(ClipCardRecyclerItem::class.java) as ClipCardRecyclerItem?)?.clipCardClickedListener?.onChannelAvatarClicked(channelName)
                }

                override fun onMoreOptionsClicked() {}

                override fun onTagClicked(tag: Tag) {
                    // Do nothing as of now
                }
            })
            root.setOnClickListener {
                // The position is read once and passed both to the item lookup and to the
                // listener, so both refer to the same row.
                val position = bindingAdapterPosition
                getBindingDataItem(ClipCardRecyclerItem::class.java, position)?.let { dataItem ->
                    dataItem.clipCardClickedListener?.onClipClicked(dataItem.model, position, thumbnail)
                }
            }
        }

        override fun onBindVideoDataItem(dataItem: ClipCardRecyclerItem) {
            val context = itemView.context
            // With static width the card takes a width from the layout helper, based on the
            // experience and context, and fills the parent's height; otherwise it fills the
            // parent's width and wraps its height.
            if (dataItem.isStaticWidth) {
                root.layoutParams =
                    RecyclerView.LayoutParams(
                        ViewUtil.widthForVideoContentWithPeek(dataItem.experience, context),
                        RecyclerView.LayoutParams.MATCH_PARENT
                    )
            } else {
                root.layoutParams =
                    RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
            }

            val clipModel = dataItem.model
            bottomInfoViewDelegate.bind(dataItem.bottomInfoModel)
            duration.text = DateUtil.convertSecondsToHMS(clipModel.duration)

            // The count is converted to Int only to pick the plural form; the visible number is
            // the localized abbreviation of the unconverted count.
            val viewCount = clipModel.viewCount.toInt()
            val viewCountString = NumberFormatUtil.api24PlusLocalizedAbbreviation(clipModel.viewCount)
            viewCount.let { viewCountInt ->
                context.resources.getQuantityString(StringsR.plurals.num_views, viewCountInt, viewCountString)
            }.let {
                // The explicit this is needed because the local viewCount shadows the view field.
                this.viewCount.text = it
            }

            // Both the date and the thumbnail come from the clip's default asset.
            date.text = clipModel.defaultAsset.getFormattedCreatedAtString()
            thumbnail.setImageURL(clipModel.defaultAsset.thumbnailUrl)
        }
    }
}
