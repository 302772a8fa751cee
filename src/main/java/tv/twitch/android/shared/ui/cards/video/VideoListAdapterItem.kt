/*
 * Shows a VOD or clip as a recycler card in a large or row layout, and turns taps into typed click
 * events. The adapter item holds the model, tracking values and event dispatcher. Its generator
 * builds a VideoItemViewHolder, which fills the views from the bound item through the VodOrClip
 * extensions. On a tap the holder reads the bound item again and pushes a VodClicked or
 * ClipClicked event through that item's dispatcher.
 */
package tv.twitch.android.shared.ui.cards.video

import android.content.Context
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.TrackedImpressionItem
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R.plurals
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.models.VodOrClip
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * The isLargeItem flag picks the layout and is also passed to each view holder, so the view-count
 * text matches that layout.
 */
class VideoListAdapterItem(
    context: Context,
    item: VodOrClip,
    private val isLargeItem: Boolean,
    val eventDispatcher: EventDispatcher<VideoItemEvent>,
    private val trackingId: String? = null,
    private val trackingDetails: String? = null) : ModelRecyclerAdapterItem<VodOrClip>(context, item), AdapterItemIdProvider,
    TrackedImpressionItem {

    /**
     * Uses the VOD id for a VOD and the clip slug for a clip.
     */
    override fun getItemIdentifier(): String = model.getItemId()

    override fun getViewHolderResId(): Int {
        return if (isLargeItem) {
            R.layout.video_list_large_item
        } else {
            R.layout.video_list_row_item
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view ->
            VideoItemViewHolder(view, context, isLargeItem)
        }
    }

    /**
     * The tracking id and details default to null when the caller gives none.
     */
    override fun trackingId() = trackingId

    override fun trackingDetails() = trackingDetails

    /**
     * The event carries the inner VodModel or ClipModel, not the VodOrClip wrapper, so a listener
     * can handle each kind with its own type.
     */
    sealed class VideoItemEvent {
        data class VodClicked(val vodModel: VodModel) : VideoItemEvent()
        data class ClipClicked(val clipModel: ClipModel) : VideoItemEvent()
    }

    /**
     * The context is used for plural strings, and the itemView context for the model's date,
     * author and accessibility text.
     */
    class VideoItemViewHolder(
        view: View,
        private val context: Context,
        private val isLargeItem: Boolean) : AbstractTwitchRecyclerViewHolder(view) {

        private val root = itemView.rootView
        private val thumbnail: NetworkImageWidget = view.findViewById(R.id.thumbnail)
        /**
         * Nullable because a layout may have no profile_icon view; binding then skips the avatar.
         */
        private val profileImage: Avatar? = view.findViewById(R.id.profile_icon)
        private val title: TextView = view.findViewById(R.id.title)
        private val category: TextView = view.findViewById(R.id.category_name)
        private val author: TextView = view.findViewById(R.id.video_author)
        private val dayPosted: TextView = view.findViewById(R.id.day_posted)
        private val viewCount: TextView = view.findViewById(R.id.view_count)

        init {
            // The listener is set once, in the constructor. It finds the bound item when a tap
            // happens, so a recycled holder reports the item it is showing at that moment.
            root.setOnClickListener {
                // If the bound item is not a VideoListAdapterItem, the let block is skipped and no
                // event is sent.
                getBindingDataItem(VideoListAdapterItem::class.java)
                    ?.let {
                        val event = when (val vodOrClip = it.model) {
                            is VodOrClip.Vod -> {
                                VideoItemEvent.VodClicked(vodOrClip.vod)
                            }
                            is VodOrClip.Clip -> {
                                VideoItemEvent.ClipClicked(vodOrClip.clip)
                            }
                        }
                        // Events go through the bound item's own dispatcher, so the holder keeps
                        // no dispatcher and no listener of its own.
                        it.eventDispatcher.pushEvent(event)
                    }
            }
        }

        /**
         * Fields are overwritten on every bind, so nothing from a previously bound item is left on
         * a recycled holder.
         */
        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, VideoListAdapterItem::class.java)
                ?.let {
                    val vodOrClip = it.model

                    thumbnail.setImageURL(vodOrClip.thumbnailUrl())

                    profileImage?.avatarUrl = vodOrClip.profileImageUrl()

                    title.text = vodOrClip.title()
                    category.text = vodOrClip.gameDisplayName()
                    author.text = vodOrClip.authorDisplayName(itemView.context)
                    dayPosted.text = vodOrClip.dayPosted(itemView.context)
                    // The large layout shows the bare formatted count. The row layout wraps it in
                    // the num_views plural, with the raw count as an Int choosing the plural form
                    // and the formatted count filling the text.
                    viewCount.text = if (isLargeItem) {
                        vodOrClip.viewCount()
                    } else {
                        context.resources.getQuantityString(
                            plurals.num_views,
                            vodOrClip.views().toInt(),
                            vodOrClip.viewCount())
                    }
                    // The spoken description is set for both layouts, whichever view-count text is
                    // shown.
                    viewCount.contentDescription = vodOrClip.getViewCountContentDescription(itemView.context)
                }
        }
    }
}
