/*
 * Binds a video model into a compact list row: channel name, title, a relative date and game
 * subtitle, duration, thumbnail, an optional channel avatar, a tag row and, for full video models,
 * a watched-progress bar. The adapter item inflates compact_vod_item and builds
 * CompactVodItemViewHolder from it through the generator. bindToViewHolder then fills that holder
 * from the item's model and wires clicks on the row, the channel area and each tag to the
 * listener. The resume-watching fetcher is asked during each bind, so the progress shown is its
 * answer at bind time.
 */
package tv.twitch.android.shared.ui.cards.vod

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.models.base.VodModelBase
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.getRelativeDate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher
import tv.twitch.android.core.strings.R as StringsR

class CompactVodRecyclerItem(context: Context, model: VodModelBase, private val listener: VodClickedListener, private val showResumeWatchingProgress: Boolean, private val resumeWatchingFetcher: IResumeWatchingFetcher) : ModelRecyclerAdapterItem<VodModelBase>(context, model) {
    override fun getViewHolderResId(): Int {
        return R.layout.compact_vod_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { CompactVodItemViewHolder(it) }
    }

    /**
     * Holders of any other type are ignored and left untouched. Every view whose visibility is set
     * here is set on each path, because a recycled holder would otherwise keep the previous row's
     * avatar or progress bar.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is CompactVodItemViewHolder) {
            return
        }
        val compactVodItemViewHolder = viewHolder
        compactVodItemViewHolder.channelTitle.text = model.displayName
        compactVodItemViewHolder.broadcastTitle.text = model.title
        compactVodItemViewHolder.timeGameSubtitle.text = context.getString(StringsR.string.vod_time_game_subtitle, model.getRelativeDate(context), model.gameDisplayName)
        compactVodItemViewHolder.length.text = DateUtil.convertSecondsToHMS(model.length.toLong())
        compactVodItemViewHolder.streamPreview.setImageURL(model.thumbnailUrl, true, NetworkImageWidget.CACHE_REFRESH_FREQUENCY_EPHEMERAL)
        val logo = model.channel?.logo
        if (logo == null) {
            // A channel without a logo takes no space for the avatar.
            compactVodItemViewHolder.avatar.visibility = View.GONE
        } else {
            compactVodItemViewHolder.avatar.visibility = View.VISIBLE
            compactVodItemViewHolder.avatar.setImageURL(logo)
        }
        // The position is read when tapped, so the click reports the item's current position even
        // if items shift without a rebind.
        viewHolder.itemView.setOnClickListener {
            // Only curated tags are passed along with the click
            listener.onVodClicked(model, compactVodItemViewHolder.adapterPosition, compactVodItemViewHolder.streamPreview, compactVodItemViewHolder.tagsVd.tags.filterIsInstance<CuratedTag>())
        }
        // Taps on the channel area go to the channel callback. When the model has no channel name,
        // the tap does nothing.
        compactVodItemViewHolder.channelInfoLayout.setOnClickListener {
            val channelName = model.channelName
            if (channelName != null) {
                listener.onChannelAvatarClicked(channelName, model.channel)
            }
        }
        // The model is copied to a local so the smart cast to VodModel below holds. Only that
        // subtype is asked for a watched position.
        val currentModel = model
        if (currentModel is VodModel) {
            val lastWatchedPositionInSecondsForVod = resumeWatchingFetcher.getLastWatchedPositionInSecondsForVod(currentModel)
            val intValue = lastWatchedPositionInSecondsForVod ?: 0
            // A missing position counts as zero, and zero or less hides the bar. Max and progress
            // share units, so a 900 second position on a 3600 second video fills a quarter of the
            // bar.
            if (showResumeWatchingProgress && intValue > 0) {
                compactVodItemViewHolder.progressWatchedSeekBar.max = currentModel.length
                compactVodItemViewHolder.progressWatchedSeekBar.progress = intValue
                compactVodItemViewHolder.progressWatchedSeekBar.visibility = View.VISIBLE
            } else {
                compactVodItemViewHolder.progressWatchedSeekBar.visibility = View.GONE
            }
        } else {
            compactVodItemViewHolder.progressWatchedSeekBar.visibility = View.GONE
        }
        // Only curated tags are shown, and tapping one forwards that tag to the listener.
        compactVodItemViewHolder.tagsVd.bind(currentModel.tags.filterIsInstance<CuratedTag>()) { tagModel ->
            listener.onTagClicked(tagModel)
        }
    }

    class CompactVodItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val channelTitle: TextView = view.findViewById(R.id.channel_title)
        val timeGameSubtitle: TextView = view.findViewById(R.id.time_game_subtitle)
        val broadcastTitle: TextView = view.findViewById(R.id.broadcast_title)
        val avatar: NetworkImageWidget = view.findViewById(R.id.channel_avatar)
        val streamPreview: NetworkImageWidget = view.findViewById(R.id.stream_preview)
        val length: TextView = view.findViewById(R.id.vod_length)
        val channelInfoLayout: View = view.findViewById(R.id.channel_info_layout)
        val progressWatchedSeekBar: ProgressBar = view.findViewById(R.id.vod_progress_watched)
        private val tagsContainer: ViewGroup = view.findViewById(R.id.tags_container)
        /**
         * The tag row draws into tags_container, and the row click reads its tags at tap time.
         */
        val tagsVd: TagRowViewDelegate = TagRowViewDelegate(itemView.context, tagsContainer)
    }
}
