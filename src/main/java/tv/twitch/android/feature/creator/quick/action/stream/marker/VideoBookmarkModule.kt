package tv.twitch.android.feature.creator.quick.action.stream.marker

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium

/**
 * The medium the stream marker quick action creates its markers with: the mobile dashboard.
 */
@Module
class VideoBookmarkModule {
    @Provides
    @Named(STREAM_MARKER_MEDIUM_SHORT)
    fun provideStreamMarkerMediumShort(): BookmarkMedium = BookmarkMedium.MOBILE_DASHBOARD

    companion object {
        const val STREAM_MARKER_MEDIUM_SHORT = "streamMarkerMediumShort"
    }
}
