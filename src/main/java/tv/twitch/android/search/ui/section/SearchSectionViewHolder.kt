/*
 * Lays out one row of search results: a thumbnail delegate is placed in the left container and an
 * info delegate in the right. On bind, the adapter item is cast to SearchSectionRecyclerItem,
 * which builds a data item from the absolute adapter position, and both delegates are bound with
 * it. A click on the row target looks up the bound item again and passes it the info delegate's
 * displayed tags, the position and the thumbnail view. The nested sealed Item type holds the data
 * for each kind of row.
 */
package tv.twitch.android.search.ui.section

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.search.R
import tv.twitch.android.shared.search.pub.model.SectionResponse

class SearchSectionViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {

    private val leftContainer: ViewGroup = root.findViewById(R.id.left_container)
    private val rightContainer: FrameLayout = root.findViewById(R.id.right_container)
    private val clickableRoot: LinearLayout = root.findViewById(R.id.search_section_click_target)

    private val sectionItemInfoViewDelegate = SectionItemInfoViewDelegate(itemView.context)
    private val sectionItemThumbnailViewDelegate = SectionItemThumbnailViewDelegate(itemView.context)

    /**
     * The delegate views are added once, when the holder is built, so rebinding only changes their
     * content and never adds views a second time.
     */
    init {
        leftContainer.addView(sectionItemThumbnailViewDelegate.contentView)
        rightContainer.addView(sectionItemInfoViewDelegate.contentView)

        clickableRoot.setOnClickListener {
            // The position is read when the click happens, not when the row is bound, so it
            // reflects any moves since then; if no matching item is found, the click does nothing.
            val position = bindingAdapterPosition
            getBindingDataItem(SearchSectionRecyclerItem::class.java, position)?.onViewClicked(
                sectionItemInfoViewDelegate.displayedTags,
                position,
                sectionItemThumbnailViewDelegate.thumbnail
            )
        }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // If the item is not a SearchSectionRecyclerItem, nothing is bound and the delegates keep
        // their earlier content.
        item.to(SearchSectionRecyclerItem::class.java)?.let {
            // This uses the position in the outermost adapter, while the click handler uses the
            // position within the binding adapter; the two differ when adapters are concatenated.
            val dataItem = it.createSectionDataItem(absoluteAdapterPosition)
            sectionItemInfoViewDelegate.bind(dataItem)
            sectionItemThumbnailViewDelegate.bind(dataItem)
        }
    }

    /**
     * Data bound to the section's info and thumbnail view delegates.
     */
    sealed class Item {
        data class Channel(
            val channelResponse: SectionResponse.Channel,
            val followButtonEnabled: Boolean,
            val absolutePosition: Int,
            val eventDispatcher: EventDispatcher<SearchSectionChannelRecyclerItem.ChannelEvents>
        ) : Item()

        data class Category(
            val model: GameModel,
            val requestId: String,
            val eventDispatcher: EventDispatcher<SearchSectionCategoryRecyclerItem.CategoryEvents>
        ) : Item()

        data class Stream(
            val streamResponse: SectionResponse.Live,
            val position: Int,
            val requestId: String,
            val streamBadgeTextResId: Int,
            val blurThumbnailPreview: Boolean,
            val eventDispatcher: EventDispatcher<SearchSectionLiveRecyclerItem.LiveEvents>
        ) : Item()

        data class Video(
            val model: VodModel,
            val requestId: String,
            val blurThumbnailPreview: Boolean,
            val eventDispatcher: EventDispatcher<SearchSectionVideoRecyclerItem.VideoEvents>
        ) : Item()

        /**
         * Unlike the other kinds, this one has no event dispatcher, and because requestId is
         * private it is only used by the generated equals, hashCode and toString.
         */
        data class RelatedStream(
            val model: StreamModel,
            private val requestId: String,
            val streamBadgeTextResId: Int,
            val blurThumbnailPreview: Boolean
        ) : Item()
    }
}
