/*
 * Wraps one channel search result as a row in a search section list. It uses the same layout and
 * view holder as the other section items, and sends taps as ChannelEvents carrying the response
 * and the list position. The tags and transition view passed to onViewClicked are dropped.
 */
package tv.twitch.android.search.ui.section

import android.view.View
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.search.R
import tv.twitch.android.shared.search.pub.SectionTrackingProvider
import tv.twitch.android.shared.search.pub.model.SearchTrackingInfo
import tv.twitch.android.shared.search.pub.model.SectionResponse

/**
 * Unlike the category and live items, model is public, so code holding this item can read the
 * channel response directly.
 */
class SearchSectionChannelRecyclerItem(
    val model: SectionResponse.Channel,
    private val eventDispatcher: EventDispatcher<ChannelEvents>
) : SearchSectionRecyclerItem, SectionTrackingProvider {

    override fun getViewHolderResId(): Int = R.layout.search_section_recycler_item

    override fun onViewClicked(displayedTags: List<Tag>, position: Int, transitionView: View) {
        eventDispatcher.pushEvent(ChannelEvents.OnChannelClicked(model, position))
    }

    /**
     * Unlike the category item, this passes the whole response and the list position, a fixed true
     * flag, and the dispatcher, so events raised from the row can report where it sits.
     */
    override fun createSectionDataItem(position: Int): SearchSectionViewHolder.Item {
        return SearchSectionViewHolder.Item.Channel(
            model,
            true,
            position,
            eventDispatcher
        )
    }

    override val searchTrackingInfo: SearchTrackingInfo get() = model.searchTrackingInfo

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator {
            SearchSectionViewHolder(it)
        }

    /**
     * This class pushes only OnChannelClicked. NotificationClick and FollowClick each add a
     * Boolean to the response and position.
     */
    sealed class ChannelEvents {
        data class OnChannelClicked(
            val channelResponse: SectionResponse.Channel,
            val position: Int
        ) : ChannelEvents()

        data class NotificationClick(
            val channelResponse: SectionResponse.Channel,
            val position: Int,
            val notificationsOn: Boolean
        ) : ChannelEvents()

        data class FollowClick(
            val channelResponse: SectionResponse.Channel,
            val position: Int,
            val follow: Boolean
        ) : ChannelEvents()
    }
}
