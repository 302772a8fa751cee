/*
 * Builds one list row per collection video and binds it into a shared video card layout. The
 * adapter creates a CollectionVideoCardViewHolder through the item's generator. On bind, the
 * holder reads the item's model, its precomputed bottom info and the resume fetcher to fill the
 * thumbnail, progress bar, duration, view count and date. A tap finds the bound item from the
 * current adapter position and passes its model, position and thumbnail to the optional listener.
 */
package tv.twitch.android.feature.collections

import android.content.Context
import android.view.View
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.getRelativeDate
import tv.twitch.android.shared.ui.cards.common.BottomInfoModel
import tv.twitch.android.shared.ui.cards.vod.VideoCardViewHolder
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.util.NumberFormatUtil

class CollectionItemRecyclerItem(
    context: Context,
    vodModel: VodModel,
    private val listener: CollectionItemClickedListener?,
    private val resumeWatchingFetcher: IResumeWatchingFetcher
) : ModelRecyclerAdapterItem<VodModel>(context, vodModel) {
    /**
     * Computed once when the item is built, so each rebind reuses it.
     */
    private val bottomInfoModel: BottomInfoModel = BottomInfoModel.fromCollectionItem(vodModel)

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator {
            CollectionVideoCardViewHolder(it)
        }
    }

    override fun getViewHolderResId(): Int = R.layout.video_card_recycler_item

    class CollectionVideoCardViewHolder(view: View) : VideoCardViewHolder<CollectionItemRecyclerItem>(view) {
        init {
            // The position is read at click time, not at bind, so a moved or recycled holder
            // reports the item it shows now. With no listener, the tap does nothing.
            root.setOnClickListener {
                val position = bindingAdapterPosition
                getBindingDataItem(clazz, position)?.let {
                    it.listener?.onCollectionItemClicked(it.model, position, thumbnail)
                }
            }
        }

        override val clazz: Class<CollectionItemRecyclerItem> = CollectionItemRecyclerItem::class.java

        override fun onBindVideoDataItem(item: CollectionItemRecyclerItem) {
            val vodModel = item.model

            bottomInfoViewDelegate.bind(item.bottomInfoModel)
            thumbnail.setImageURL(vodModel.largePreviewUrl)

            // A missing resume position is treated as not started
            val resumePosition = item.resumeWatchingFetcher.getLastWatchedPositionInSecondsForVod(vodModel) ?: 0
            if (resumePosition > 0) {
                // Max is set before progress because a progress bar clamps progress to its max.
                // For a 3600 second video resumed at 900, the bar fills a quarter. INVISIBLE, not
                // GONE, keeps the card layout the same either way.
                progressWatchedSeekBar.max = vodModel.length
                progressWatchedSeekBar.progress = resumePosition
                progressWatchedSeekBar.visibility = View.VISIBLE
            } else {
                progressWatchedSeekBar.visibility = View.INVISIBLE
            }

            setupOverlays(vodModel)
        }

        private fun setupOverlays(model: VodModel) {
            duration.text = DateUtil.convertSecondsToHMS(model.length.toLong())

            val viewCountInt = model.views.toInt()
            val formattedAmount = NumberFormatUtil.api24PlusLocalizedAbbreviation(viewCountInt.toLong())
            viewCount.text = itemView.context.resources.getQuantityString(
                tv.twitch.android.core.strings.R.plurals.num_views,
                viewCountInt,
                formattedAmount
            )

            date.text = model.getRelativeDate(itemView.context)
        }
    }
}
