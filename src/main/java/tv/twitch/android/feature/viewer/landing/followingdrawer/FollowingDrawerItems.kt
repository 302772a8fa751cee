/*
 * Models each row the following drawer list can show as one sealed type, and each row gives an id
 * and the layout it inflates. Header, placeholder and the three empty states have fixed default
 * ids, so two rows of one kind share an id unless callers pass another. Live and offline channel
 * rows wrap a suggested channel and build impression tracking data from it on every read.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import androidx.annotation.LayoutRes
import java.util.UUID
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.models.Following
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.shared.recommendations.pub.model.SuggestedChannel

sealed class FollowingDrawerItems {

    abstract val id: String

    @get:LayoutRes
    abstract val layoutId: Int

    data class Header(
        override val id: String = "follow_drawer_header_id",
        val text: StringResource
    ): FollowingDrawerItems() {
        override val layoutId: Int = R.layout.following_drawer_section_header
    }

    data class Placeholder(override val id: String): FollowingDrawerItems() {
        override val layoutId: Int = R.layout.following_drawer_section_placeholder
    }

    /**
     * Each construction without an explicit itemTrackingId draws a fresh UUID. Because the id is
     * part of equals, two rows built this way for the same channel compare unequal, while copy()
     * keeps the existing id.
     */
    data class LiveChannel(
        override val id: String,
        val suggestedChannel: SuggestedChannel,
        val itemTrackingId: String = UUID.randomUUID().toString(),
        val itemPosition: Int? = null
    ) : FollowingDrawerItems(), ItemImpressionTrackingInfoProvider {
        override val layoutId: Int = R.layout.following_drawer_section_channel
        override val trackingInfo: ItemImpressionTrackingInfo get() = ItemImpressionTrackingInfo(
            itemTrackingId = itemTrackingId,
            section = "live_channels",
            channelId = suggestedChannel.userId.toIntOrNull(),
            itemPosition = itemPosition,
            location = "home#following",
            navTag = Following.Channels
        )
    }

    data class OfflineChannel(
        override val id: String,
        val suggestedChannel: SuggestedChannel,
        val itemTrackingId: String = UUID.randomUUID().toString(),
        val itemPosition: Int? = null,
    ) : FollowingDrawerItems(), ItemImpressionTrackingInfoProvider {
        override val layoutId: Int = R.layout.following_drawer_section_channel_offline
        /**
         * Built like the live row's getter but with its own section name, and computed fresh on
         * every read.
         */
        override val trackingInfo: ItemImpressionTrackingInfo get() = ItemImpressionTrackingInfo(
            itemTrackingId = itemTrackingId,
            section = "offline_channels",
            channelId = suggestedChannel.userId.toIntOrNull(),
            itemPosition = itemPosition,
            location = "home#following",
            navTag = Following.Channels
        )
    }

    data class EmptyStateNoFollows(
        override val id: String = "follow_drawer_empty_state_no_follows"
    ) : FollowingDrawerItems() {
        override val layoutId: Int = R.layout.following_drawer_section_all_empty
    }

    data class EmptyStateLiveChannels(
        override val id: String = "follow_drawer_empty_state_live"
    ) : FollowingDrawerItems() {
        override val layoutId: Int = R.layout.following_drawer_section_live_empty
    }

    data class EmptyStateFetchError(
        override val id: String = "follow_drawer_empty_state_error"
    ) : FollowingDrawerItems() {
        override val layoutId: Int = R.layout.following_drawer_section_fetch_error
    }
}
