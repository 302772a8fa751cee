/*
 * Shows one VOD or clip as a card row in the profile home list, with its title, duration,
 * thumbnail, game name and a views-and-age subtitle. The adapter builds a
 * ProfileVideoItemViewHolder through the generator, which caches the card's views once.
 * bindToViewHolder then fills those views from whichever VodOrClip case the model holds and sets a
 * click listener. On a click, the listener pushes a VodClicked or ClipClicked event, along with
 * the list position and the impression tracking info, to the shared event dispatcher.
 */
package tv.twitch.android.feature.profile.home

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.models.VodOrClip
import tv.twitch.android.shared.ui.cards.getDate
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.NumberFormatUtil

class ProfileHomeVideoRecyclerItem(
    context: Context,
    model: VodOrClip,
    override val trackingInfo: ItemImpressionTrackingInfo,
    private val eventDispatcher: EventDispatcher<ProfileHomeAdapterBinder.ProfileHomeEvent>,
    private val coreDateUtil: CoreDateUtil
) : ModelRecyclerAdapterItem<VodOrClip>(context, model), ItemImpressionTrackingInfoProvider {
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // If the holder is some other type, nothing is bound and no click listener is set, so the
        // row keeps whatever it showed before.
        if (viewHolder !is ProfileVideoItemViewHolder) {
            return
        }
        // The model is copied to a local so the `is` checks below can smart-cast it; an inherited
        // property cannot be smart-cast.
        val tempModel = model
        if (tempModel is VodOrClip.Clip) {
            // Clip
            val clip = tempModel.clip
            viewHolder.title.text = clip.title
            viewHolder.length.text = coreDateUtil.convertSecondsToHMS(clip.duration)
            viewHolder.icon.setImageURL(clip.defaultAsset.thumbnailUrl)
            viewHolder.gameName.text = clip.gameDisplayName

            // The clip's creation date comes from a string and can come back null; in that case
            // the subtitle shows only the view count.
            val date = coreDateUtil.getStandardizeDateString(clip.defaultAsset.createdAtString)

            // Update views and timestamp view
            viewHolder.viewsTime.text = getViewsTimeString(clip.viewCount, date)
        } else if (tempModel is VodOrClip.Vod) {
            // Vod
            val vod = tempModel.vod
            viewHolder.title.text = vod.title
            // The VOD length is an Int of seconds, widened to Long to match the converter used for
            // clips.
            viewHolder.length.text = coreDateUtil.convertSecondsToHMS(vod.length.toLong())
            viewHolder.icon.setImageURL(vod.thumbnailUrl)
            viewHolder.gameName.text = vod.gameDisplayName
            viewHolder.viewsTime.text = getViewsTimeString(
                vod.views,
                vod.getDate()
            )
        }
        // The model and the adapter position are read when the click happens, not at bind time, so
        // the event reflects the holder's current position.
        viewHolder.itemView.setOnClickListener { v: View? ->
            when (val model = model) {
                is VodOrClip.Vod -> {
                    eventDispatcher.pushEvent(
                        ProfileHomeAdapterBinder.ProfileHomeEvent.VodClicked(
                            model.vod,
                            viewHolder.icon,
                            false,
                            viewHolder.absoluteAdapterPosition,
                            true,
                            trackingInfo
                        )
                    )
                }
                is VodOrClip.Clip -> {
                    eventDispatcher.pushEvent(
                        ProfileHomeAdapterBinder.ProfileHomeEvent.ClipClicked(
                            model.clip,
                            viewHolder.icon,
                            viewHolder.absoluteAdapterPosition,
                            trackingInfo
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds the subtitle text. The view count is abbreviated for display, while the plural form
     * is chosen from the raw count: for example, 1 picks the singular "view" form for the locale.
     * When a date is present, it is joined with a relative time such as "2 days ago" through a
     * format string.
     */
    private fun getViewsTimeString(views: Long, date: Date?): String {
        val viewsAbbreviation: String =
            NumberFormatUtil.api24PlusLocalizedAbbreviation(views)
        val viewsString = context.resources.getQuantityString(
            CoreStringsR.plurals.num_views, views.toInt(), viewsAbbreviation
        )
        val dateString: CharSequence
        // A null date returns from inside the if-branch, so only the views text is returned and
        // the subtitle format is never used.
        dateString = if (date == null) {
            // If the date is null, format won't include relative time stamp
            return viewsString
        } else {
            DateUtil.getRelativeTimeDate(context, date)
        }
        return context.getString(CoreStringsR.string.views_time_subtitle, viewsString, dateString)
    }

    override fun getViewHolderResId(): Int = R.layout.profile_home_video_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Each inflated row view is wrapped in a holder that looks up its child views once.
        return ViewHolderGenerator { v -> ProfileVideoItemViewHolder(v) }
    }

    /**
     * Basic [AbstractTwitchRecyclerViewHolder] that just grabs a few text views as members for quick updates on data set changes
     */
     class ProfileVideoItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
         /**
          * All five views must exist in profile_home_video_recycler_item, or findViewById fails
          * when the holder is created.
          */
         val icon: NetworkImageWidget = view.findViewById(R.id.icon)
         val length: TextView = view.findViewById(R.id.vod_length)
         val title: TextView = view.findViewById(R.id.title)
         val gameName: TextView = view.findViewById(R.id.game_name)
         val viewsTime: TextView = view.findViewById(R.id.views_time)
    }

}
