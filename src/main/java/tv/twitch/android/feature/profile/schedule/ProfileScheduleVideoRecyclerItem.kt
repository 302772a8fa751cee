/*
 * Binds a VodOrStream into a video card. A past broadcast shows its thumbnail, title, and game
 * with a relative date. A live stream shows its preview image, a visible live badge, and game with
 * the time since it started. A tap on the card pushes VodClicked or StreamClicked, carrying the
 * thumbnail view and row position, through the shared dispatcher. A tap on the metadata line
 * pushes CategoryClicked only when both a category name and an id are available.
 */
package tv.twitch.android.feature.profile.schedule

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.profile.R
import tv.twitch.android.shared.profile.schedules.VodOrStream
import tv.twitch.android.shared.ui.cards.getRelativeDate
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.util.NullableUtils

class ProfileScheduleVideoRecyclerItem(
    context: Context,
    model: VodOrStream,
    private val eventDispatcher: EventDispatcher<ProfileScheduleAdapterBinder.ProfileScheduleEvent>
) : ModelRecyclerAdapterItem<VodOrStream>(context, model) {

    class ProfileScheduleVideoItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val thumbnail: AspectRatioMaintainingNetworkImageWidget = view.findViewById(R.id.thumbnail)
        val liveIndicator: TextView = view.findViewById(R.id.live_indicator)
        val title: TextView = view.findViewById(R.id.title)
        val metadataText: TextView = view.findViewById(R.id.metadata)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is ProfileScheduleVideoItemViewHolder) return

        // Capturing model in a val lets the when smart-cast it to each subtype. Both branches set
        // the same views, so a recycled holder never keeps the other kind's badge, title or click
        // handler.
        when (val videoModel = model) {
            is VodOrStream.Vod -> {
                val vod = videoModel.vod
                viewHolder.thumbnail.setImageURL(vod.thumbnailUrl)
                viewHolder.liveIndicator.visibility = View.GONE
                viewHolder.title.text = vod.title
                viewHolder.metadataText.text = context.getString(
                    StringsR.string.game_date_subtitle,
                    vod.gameDisplayName,
                    vod.getRelativeDate(context)
                )

                // The event carries the thumbnail view along with the vod, and the position is
                // read at tap time rather than at bind time.
                viewHolder.itemView.setOnClickListener {
                    eventDispatcher.pushEvent(
                        ProfileScheduleAdapterBinder.ProfileScheduleEvent.VodClicked(
                            vod,
                            viewHolder.thumbnail,
                            viewHolder.adapterPosition
                        )
                    )
                }
            }
            is VodOrStream.Stream -> {
                val stream = videoModel.stream
                viewHolder.thumbnail.setImageURL(stream.previewImageURL)
                viewHolder.liveIndicator.visibility = View.VISIBLE
                viewHolder.title.text = stream.title

                viewHolder.metadataText.text = context.getString(
                    StringsR.string.game_time_subtitle,
                    stream.gameDisplayName,
                    stream.createdAt?.let {
                        // When createdAt is null, an empty string is passed as the time argument
                        // of game_time_subtitle.
                        DateUtil.timeSinceDateString(it)
                    } ?: ""
                )
                viewHolder.itemView.setOnClickListener {
                    eventDispatcher.pushEvent(
                        ProfileScheduleAdapterBinder.ProfileScheduleEvent.StreamClicked(
                            stream,
                            viewHolder.thumbnail,
                            viewHolder.adapterPosition
                        )
                    )
                }
            }
        }

        // The listener is set only when both the category name and the category id are non-null.
        // Otherwise the run branch clears any listener a recycled holder kept from a row that had
        // a category.
        NullableUtils.ifNotNull(model.categoryName(), model.categoryId()) { categoryName, categoryId ->
            viewHolder.metadataText.setOnClickListener {
                eventDispatcher.pushEvent(
                    ProfileScheduleAdapterBinder.ProfileScheduleEvent.CategoryClicked(
                        categoryName,
                        categoryId
                    )
                )
            }
        } ?: run {
            viewHolder.metadataText.setOnClickListener(null)
        }
    }

    override fun getViewHolderResId(): Int = R.layout.profile_schedule_video_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view -> ProfileScheduleVideoItemViewHolder(view) }
}
