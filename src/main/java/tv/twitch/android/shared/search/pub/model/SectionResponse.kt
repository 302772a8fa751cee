/*
 * Models each kind of result a search section can return: a channel, a category, a live stream or
 * a video. Every variant supplies its own search tracking info to satisfy SectionTrackingProvider.
 * Category groups two variants behind one game model.
 */
package tv.twitch.android.shared.search.pub.model

import java.util.Date
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.contentclassification.ContentClassificationCategoryModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.search.pub.SectionTrackingProvider

sealed class SectionResponse : SectionTrackingProvider {
    /**
     * isFollowing and notificationsOn are vars that the data class's equals and hashCode include,
     * so changing either changes both results.
     */
    data class Channel(
        val channelModel: ChannelModel,
        override val searchTrackingInfo: SearchTrackingInfo,
        val lastLiveDate: Date?,
        val canFollow: Boolean,
        var isFollowing: Boolean,
        var notificationsOn: Boolean,
        val isLoggedIn: Boolean
    ) : SectionResponse()

    sealed class Category : SectionResponse() {

        /**
         * Lets callers read a game from any category without checking which variant they hold.
         */
        abstract val gameModel: GameModel

        data class Base(
            override val gameModel: GameModel,
            override val searchTrackingInfo: SearchTrackingInfo
        ) : Category()

        data class ContentClassificationCategory(
            val category: ContentClassificationCategoryModel,
            override val searchTrackingInfo: SearchTrackingInfo
        ) : Category() {
            /**
             * Computed on every read from the wrapped classification model rather than stored, so
             * it always matches category.
             */
            override val gameModel: GameModel
                get() = category.gameModel
        }
    }

    data class Live(
        val streamModel: StreamModel,
        val filteredTag: FreeformTag?,
        override val searchTrackingInfo: SearchTrackingInfo
    ) : SectionResponse()

    data class Video(
        val vodModel: VodModel,
        override val searchTrackingInfo: SearchTrackingInfo
    ) : SectionResponse()
}
