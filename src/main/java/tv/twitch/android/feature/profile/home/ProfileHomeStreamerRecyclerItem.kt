/*
 * Shows another streamer on profile home as a compact profile row and reports taps on it. The item
 * holds a ProfileHomeStreamer and an event dispatcher, and its generator creates a
 * NewCompactProfileRecyclerViewHolder. On bind, that holder converts the streamer into a
 * NewCompactProfileViewModel and fills the icon, title, subtitle and live indicator from it. A
 * non-null viewer count is treated as live throughout: it picks the online ring, a viewer-count
 * subtitle and a visible indicator, while null gives the offline ring, offline text and a hidden
 * indicator. Taps push a UserClicked event with the user, that same live flag and the tracking
 * info.
 */
package tv.twitch.android.feature.profile.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.feature.profile.home.ProfileHomeAdapterBinder.ProfileHomeEvent
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.models.profile.ProfileHomeStreamer
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.cards.channel.NewCompactProfileViewModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NumberFormatUtil

class ProfileHomeStreamerRecyclerItem(
    private val model: ProfileHomeStreamer,
    override val trackingInfo: ItemImpressionTrackingInfo,
    private val eventDispatcher: EventDispatcher<ProfileHomeEvent>
) : RecyclerAdapterItem, ItemImpressionTrackingInfoProvider {

    /**
     * The holder's constructor reference serves directly as the generator.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator(::NewCompactProfileRecyclerViewHolder)

    override fun getViewHolderResId(): Int = R.layout.new_profile_compact_recycler_item

    class NewCompactProfileRecyclerViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {

        private val profileIcon: NetworkImageWidget = root.findViewById(R.id.profile_icon)
        private val profileTitle: TextView = root.findViewById(R.id.profile_title)
        private val profileSubtitle: TextView = root.findViewById(R.id.profile_subtitle)
        private val liveIndicator: ImageView = root.findViewById(R.id.live_indicator)

        init {
            itemView.setOnClickListener {
                // The item is resolved at tap time, so a recycled holder reports its current row;
                // if none is bound, no event is pushed.
                val ourBindingDataItem = getBindingDataItem(ProfileHomeStreamerRecyclerItem::class.java)
                ourBindingDataItem?.let { item ->
                    item.eventDispatcher.pushEvent(
                        ProfileHomeEvent.UserClicked(
                            item.model.user,
                            item.model.viewers != null,
                            item.trackingInfo
                        )
                    )
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // When `to` yields null, nothing is bound and the views keep their previous contents.
            to(item, ProfileHomeStreamerRecyclerItem::class.java)?.let {
                val context = itemView.context
                val compactProfileViewModel = NewCompactProfileViewModel(
                    it.model.user.logoURL,
                    it.model.user.displayName,
                    it.model.user.name,
                    it.model.viewers
                )

                profileIcon.setImageURL(compactProfileViewModel.imageUrl)
                // The ring around the avatar depends only on whether a viewer count exists, not on
                // its size, so a count of zero still gets the online ring.
                profileIcon.background = if (compactProfileViewModel.viewCount != null) {
                    ContextCompat.getDrawable(context, tv.twitch.android.core.resources.R.drawable.online_circle_around_profile)
                } else {
                    ContextCompat.getDrawable(context, tv.twitch.android.core.resources.R.drawable.offline_circle_around_profile)
                }

                profileTitle.text =
                    DisplayNameFormatter.internationalizedDisplayName(
                        context,
                        compactProfileViewModel.displayName,
                        compactProfileViewModel.channelName
                    )

                // A null viewer count falls through to the offline string.
                profileSubtitle.text = compactProfileViewModel.viewCount?.let { viewCount ->
                    val count = viewCount.toInt()
                    // The integer count selects the plural form, while the abbreviated localized
                    // number fills the placeholder, so grammar follows the exact count even when
                    // the shown figure is shortened.
                    context.resources.getQuantityString(
                        tv.twitch.android.core.strings.R.plurals.num_viewers,
                        count,
                        NumberFormatUtil.api24PlusLocalizedAbbreviation(count.toLong())
                    ) ?: context.getString(tv.twitch.android.core.strings.R.string.offline)
                } ?: context.getString(tv.twitch.android.core.strings.R.string.offline)

                // The indicator shows exactly when the subtitle shows a viewer count.
                liveIndicator.visibilityForBoolean(compactProfileViewModel.viewCount != null)
            }
        }
    }
}
