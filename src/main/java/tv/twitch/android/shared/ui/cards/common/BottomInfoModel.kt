/*
 * Holds the text and icon data that a card's bottom info area shows, with factory methods that map
 * stream, VOD, clip and collection models into it. Each factory fills only the fields its source
 * supplies. The rest keep the constructor defaults: no subtitle, no icon URL, a zero aspect ratio,
 * the icon shown, no tags, no more-options entry and no guest-star details. Every factory that
 * sets an icon URL also sets a 1.0 aspect ratio. The collection factory instead hides the icon and
 * builds an HTML-styled subtitle from a localized date.
 */
package tv.twitch.android.shared.ui.cards.common

import android.content.Context
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.CollectionModel
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.streams.StreamGuestStarDetailsModel
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ui.cards.updatedAtTimestampMs
import tv.twitch.android.util.toHtmlSpanned

data class BottomInfoModel (
    val channelName: CharSequence?,
    val title: CharSequence? = null,
    val subtitle: CharSequence? = null,
    val iconUrl: String? = null,
    val iconAspectRatio: Float = 0.0f,
    val showIcon: Boolean = true,
    val tags: List<Tag> = emptyList(),
    val hasMoreOptions: Boolean = false,
    val guestStarDetailsModel: StreamGuestStarDetailsModel? = null
) {
    companion object {
        /**
         * Only this factory and fromVodChannel pass tags and the more-options flag through, and
         * only this one carries guest-star details.
         */
        fun fromStreamModelBase(
            streamModel: StreamModelBase,
            guestStarDetailsModel: StreamGuestStarDetailsModel?,
            hasMoreOptions: Boolean
        ) = BottomInfoModel(
            channelName = streamModel.channelDisplayName,
            title = streamModel.broadcastTitle,
            subtitle = streamModel.gameDisplayName,
            iconUrl = streamModel.channelLogoURL,
            iconAspectRatio = 1.0f,
            tags = streamModel.tags,
            hasMoreOptions = hasMoreOptions,
            guestStarDetailsModel = guestStarDetailsModel
        )

        fun fromVodChannel(vodModel: VodModel, hasMoreOptions: Boolean) = BottomInfoModel(
            channelName = vodModel.displayName,
            title = vodModel.title,
            subtitle = vodModel.gameDisplayName,
            iconUrl = vodModel.channel?.logo,
            iconAspectRatio = 1.0f,
            tags = vodModel.tags,
            hasMoreOptions = hasMoreOptions
        )

        fun fromClip(clipModel: ClipModel) = BottomInfoModel(
            channelName = clipModel.broadcasterDisplayName,
            title = clipModel.title,
            iconUrl = clipModel.broadcasterLogo,
            iconAspectRatio = 1.0f
        )

        /**
         * Unlike fromVodChannel, this uses channelName rather than displayName and leaves out tags
         * and the more-options entry.
         */
        fun fromCollectionItem(vodModel: VodModel) = BottomInfoModel(
            channelName = vodModel.channelName,
            title = vodModel.title,
            subtitle = vodModel.gameDisplayName,
            iconUrl = vodModel.channel?.logo,
            iconAspectRatio = 1.0f
        )

        /**
         * JvmStatic lets Java callers call this as a static method on the class.
         */
        @JvmStatic
        fun fromCollection(context: Context, collectionModel: CollectionModel) = BottomInfoModel(
            channelName = collectionModel.title,
            subtitle = DateUtil.getFormattedDateString(context, collectionModel.updatedAtTimestampMs()).let {
                context.resources.getString(R.string.collection_created_time, it)
            }.toHtmlSpanned(),
            showIcon = false
        )
    }
}
