package tv.twitch.android.feature.theatre.dagger.module

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import org.parceler.Parcels
import tv.twitch.android.feature.theatre.common.ViewInfo
import tv.twitch.android.shared.raids.RaidsConfiguration
import tv.twitch.android.shared.video.bookmarks.pub.BookmarkMedium
import tv.twitch.android.util.Optional

/**
 * Bindings shared by the live, video and clip theatres: the thumbnail's position that the router
 * put in the arguments (for the enter transition), raids, and where stream markers are made.
 */
@Module
class CommonTheatreModeFragmentModule {
    /**
     * Empty when the theatre was not opened from a thumbnail (no "viewInfo" argument).
     */
    @Provides
    fun provideViewInfo(bundle: Bundle): Optional<ViewInfo> {
        return Optional.of(Parcels.unwrap<ViewInfo>(bundle.getParcelable("viewInfo")))
    }

    @Provides
    fun provideRaidsConfiguration(): RaidsConfiguration {
        return RaidsConfiguration(isEnabled = true, disconnectOnInactive = true)
    }

    @Provides
    @Named("streamMarkerMedium")
    fun provideStreamMarkerMedium(): BookmarkMedium {
        return BookmarkMedium.CHAT
    }
}
