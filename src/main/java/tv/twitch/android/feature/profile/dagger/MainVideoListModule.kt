/*
 * Configures the paged profile video list: the channel is taken from a ProfileResponseModel in the
 * arguments, with no game filter values. Five content types are listed in a fixed order. The page
 * size is bound once and reused as the fetch limit.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import android.os.Parcelable
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.profile.ProfilePagedVideoListTracker
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.videos.list.FETCH_LIMIT_KEY
import tv.twitch.android.shared.videos.list.GAME_ID_EXTRA
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA
import tv.twitch.android.shared.videos.list.VideoContentType
import tv.twitch.android.shared.videos.list.sectioned.PagedVideoListTracker

@Module
class MainVideoListModule {
    @Provides
    fun providePagedVideoListTracker(
        channelInfo: ChannelInfo,
        pageViewTracker: PageViewTracker
    ): PagedVideoListTracker =
        ProfilePagedVideoListTracker.createProfileTracker(channelInfo, pageViewTracker)

    @Provides
    @Named(GAME_NAME_EXTRA)
    fun provideGameName(): String? {
        // Game name and game id are both null for this list, unlike game-specific lists that read
        // them from arguments.
        return null
    }

    @Provides
    @Named(GAME_ID_EXTRA)
    fun provideGameId(): String? {
        return null
    }

    @Provides
    fun provideChannelInfo(args: Bundle): ChannelInfo {
        // Throws when the argument is missing or is not a ProfileResponseModel; only its
        // channelModel is used.
        return (args.getParcelable<Parcelable>("parcelableProfileResponseModel") as? ProfileResponseModel)?.channelModel ?: throw IllegalStateException("Trying to show video list for channel without channel info")
    }

    @Provides
    fun provideVideoContentTypes(): List<@JvmWildcard VideoContentType> =
        arrayListOf(
            VideoContentType.COLLECTIONS,
            VideoContentType.PAST_BROADCASTS,
            VideoContentType.PAST_PREMIERES,
            VideoContentType.UPLOADS,
            VideoContentType.HIGHLIGHTS
        )

    @Provides
    @Named
    fun provideItemsPerRequest(): Int =
        5

    /**
     * Example: itemsPerRequest is 5, so FETCH_LIMIT_KEY also resolves to 5; changing the value
     * above changes both.
     */
    @Provides
    @Named(FETCH_LIMIT_KEY)
    fun provideVideoListFetchLimit(@Named itemsPerRequest: Int): Int = itemsPerRequest
}
