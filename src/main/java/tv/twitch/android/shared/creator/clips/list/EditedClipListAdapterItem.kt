/*
 * Shows one edited clip as a list row with its asset's thumbnail and relative date, and turns a
 * tap on the row into an EditedClipClicked event. The adapter item holds the clip, the chosen
 * asset and the event dispatcher. Its view holder reads all three back from whatever item is
 * bound, both when binding and when clicked. The clip slug serves as the item's identifier.
 */
package tv.twitch.android.shared.creator.clips.list

import android.content.Context
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.clips.ClipAsset
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.creator.clips.list.models.ClipsListEvent
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class EditedClipListAdapterItem(
    context: Context,
    clip: ClipModel,
    val asset: ClipAsset,
    val eventDispatcher: EventDispatcher<ClipsListEvent>
) : ModelRecyclerAdapterItem<ClipModel>(context, clip), AdapterItemIdProvider {

    override fun getViewHolderResId(): Int = R.layout.edited_clip_list_row_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view ->
        EditedClipItemViewHolder(
            view = view
        )
    }

    /**
     * The identifier comes from the clip alone, not the asset, so items for two assets of one clip
     * report the same identifier.
     */
    private val itemIdentifier: String = clip.clipSlugId

    override fun getItemIdentifier(): String = itemIdentifier

    class EditedClipItemViewHolder(
        view: View
    ) : AbstractTwitchRecyclerViewHolder(view) {
        private val thumbnail: NetworkImageWidget = view.findViewById(R.id.thumbnail)
        private val date: TextView = view.findViewById(R.id.date)

        init {
            // The listener is set once per holder and looks up the bound item only at click time,
            // so a recycled holder dispatches for its current item. Nothing is pushed if no item
            // of this type is bound.
            view.rootView.setOnClickListener {
                getBindingDataItem(EditedClipListAdapterItem::class.java)?.also {
                    it.eventDispatcher.pushEvent(
                        ClipsListEvent.EditedClipClicked(
                            clipModel = it.model,
                            asset = it.asset
                        )
                    )
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // Items of any other type are skipped, leaving the views as they were.
            to(item, EditedClipListAdapterItem::class.java)?.also {
                val asset = it.asset
                thumbnail.setImageURL(asset.thumbnailUrl)
                date.text = asset.getRelativeDate(itemView.context)
            }
        }
    }
}
