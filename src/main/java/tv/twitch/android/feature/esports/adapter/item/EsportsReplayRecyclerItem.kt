/*
 * Shows one replay row in a recycler list and reports taps on it. The view holder finds its views
 * by id once, in the layout named by getViewHolderResId. bindToViewHolder then fills them from the
 * model's replay node and reads the resume position to drive the progress bar. Taps go out as an
 * OnReplayClicked event through the event dispatcher, and tracking-info calls on this item are
 * delegated to the injected provider.
 */
package tv.twitch.android.feature.esports.adapter.item

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.feature.esports.R
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider
import tv.twitch.android.shared.viewer.pub.IResumeWatchingFetcher

class EsportsReplayRecyclerItem(
    context: Context,
    model: EsportsReplayViewModel,
    private val resumeWatchingFetcher: IResumeWatchingFetcher,
    private val trackingInfoProvider: VerticalTrackingInfoProvider,
    private val theatrePlayableProvider: TheatrePlayableProvider,
    private val eventDispatcher: EventDispatcher<Event>
) : ModelRecyclerAdapterItem<EsportsReplayViewModel>(context, model), VerticalTrackingInfoProvider by trackingInfoProvider {
    /**
     * The click event bundles the replay, its position, the thumbnail as the transition view and
     * both providers, so the receiver can act without looking back at this item.
     */
    sealed class Event {
        data class OnReplayClicked(val replayModel: VerticalShelfContentNode.Replay, val adapterPosition: Int, val transitionView: View?, val trackingInfoProvider: VerticalTrackingInfoProvider, val theatrePlayableProvider: TheatrePlayableProvider) : Event()
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // The constructor reference builds a ViewHolder from each inflated root view.
        return ViewHolderGenerator(::ViewHolder)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Holders of any other type are left untouched.
        if (viewHolder !is ViewHolder) {
            return
        }
        val replay = model.replayNode.vodModel
        with (viewHolder) {
            thumbnail.setImageURL(replay.thumbnailUrl)
            // The replay length is in seconds; it is widened to Long for DateUtil's formatting.
            replayDurationText.setText(DateUtil.convertSecondsToHMS(replay.length.toLong()))

            // A replay without a channel passes a null logo URL.
            profileIcon.setImageURL(replay.channel?.logo)
            displayName.setText(replay.displayName)
            replayTitle.setText(replay.title)
            replaySubtitle.setText(model.subtitle)

            // adapterPosition is read when the tap happens, not at bind time, so the event carries
            // the holder's current position.
            itemView.setOnClickListener { eventDispatcher.pushEvent(Event.OnReplayClicked(this@EsportsReplayRecyclerItem.model.replayNode, adapterPosition, thumbnail, trackingInfoProvider, theatrePlayableProvider)) }

            // Watch progress is shown only for a positive resume position
            val watchProgress = resumeWatchingFetcher.getLastWatchedPositionInSecondsForVod(replay)?.takeIf { it.toInt() > 0 }
            // A null or zero position makes takeIf yield null, so the elvis branch hides the bar
            // with INVISIBLE, which keeps its layout space. With a position of 120 and a length of
            // 600, the max is 600 and the progress is 120, so one fifth of the bar is filled.
            watchProgress?.toInt()?.let { int ->
                progressBar.setMax(replay.length)
                progressBar.setProgress(int)
                progressBar.visibility = View.VISIBLE

            } ?: progressBar.setVisibility(View.INVISIBLE)
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.esports_replay_recycler_item
    }

    /**
     * Holds the row's views, each found once by id in the inflated layout.
     */
    class ViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        val thumbnail: AspectRatioMaintainingNetworkImageWidget = root.findViewById(R.id.stream_preview)
        val replayDurationText: TextView = root.findViewById(R.id.vod_length)
        val progressBar: ProgressBar = root.findViewById(R.id.vod_progress_watched)
        val profileIcon: NetworkImageWidget = root.findViewById(R.id.esports_replay_profile_icon)
        val displayName: TextView = root.findViewById(R.id.esports_replay_channel_name)
        val replayTitle: TextView = root.findViewById(R.id.replay_title)
        val replaySubtitle: TextView = root.findViewById(R.id.replay_subtitle)
    }
}
