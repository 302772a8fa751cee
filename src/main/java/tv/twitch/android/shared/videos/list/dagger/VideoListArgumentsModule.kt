/*
 * Dagger module that turns the video list screen's arguments Bundle into its videos context,
 * section header and VOD request type, with defaults where allowed.
 */
package tv.twitch.android.shared.videos.list.dagger

import android.os.Bundle

import dagger.Module
import dagger.Provides

import javax.inject.Named

import tv.twitch.android.models.player.VodRequestType
import tv.twitch.android.shared.videos.list.VideoListPresenter

@Module
class VideoListArgumentsModule {
    @Provides
    fun provideVideosContext(args: Bundle) : VideoListPresenter.VideosContext {
        // If the entry is missing or of another type, the safe cast yields null and screen setup
        // fails with IllegalArgumentException.
        return args.getSerializable("VideosContext")
                as? VideoListPresenter.VideosContext ?: throw IllegalArgumentException("VideosContext required for VideoList screen")
    }

    @Provides
    @Named
    fun provideSectionHeader(args: Bundle) : String {
        // Falls back to "Videos" when no header was passed.
        return args.getString("sectionHeader", "Videos") ?: "Videos"
    }

    @Provides
    fun provideVodRequestType(args: Bundle): VodRequestType {
        // A missing or mistyped value becomes PAST_BROADCAST.
        return args.getSerializable("VodContentType") as? VodRequestType ?: VodRequestType.PAST_BROADCAST
    }

    companion object
}
