/*
 * Dagger module that turns the fragment's argument Bundle into values for the video list: the
 * section header text, the kind of VOD to request, an optional play-args bundle, and a fixed page
 * size. The header, request type and play args are each read from their own key in that Bundle.
 */
package tv.twitch.android.shared.videos.list

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.player.VodRequestType

@Module
class VideoListFragmentModule {
    @Provides
    @Named(HEADER_EXTRA)
    fun provideSectionHeader(args: Bundle): String {
        // Falls back to "Videos" when the key is absent, and the elvis keeps the platform-typed
        // result non-null.
        return args.getString("sectionHeader", "Videos") ?: "Videos"
    }

    @Provides
    fun provideVodRequestType(args: Bundle): VodRequestType {
        val vodRequestType: VodRequestType
        // Flags are checked in a fixed order, so the first true one wins. For example, highlights
        // and upload both true gives HIGHLIGHT. With no flag set, the result is PAST_BROADCAST,
        // the same as pastBroadcasts.
        vodRequestType = if (args.getBoolean("highlights")) {
            VodRequestType.HIGHLIGHT
        } else if (args.getBoolean("pastBroadcasts")) {
            VodRequestType.PAST_BROADCAST
        } else if (args.getBoolean("upload")) {
            VodRequestType.UPLOAD
        } else if (args.getBoolean("premieres")) {
            VodRequestType.PAST_PREMIERE
        } else {
            VodRequestType.PAST_BROADCAST
        }
        return vodRequestType
    }

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? {
        return args.getParcelable<VideoPlayArgBundle>("parcelablevideoPlayArgsBundle")
    }

    @Provides
    @Named(FETCH_LIMIT_KEY)
    fun provideItemsPerRequest(): Int {
        // Page size provided under FETCH_LIMIT_KEY.
        return 10
    }

    companion object
}
