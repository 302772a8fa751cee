/*
 * Supplies player and screen-name settings for the esports screens: an optional VideoPlayArgBundle
 * read from the graph's Bundle, one screen name under two qualifiers, the autoplay player type,
 * and fixed false or null flags. It declares no Bundle itself, so the including graph must provide
 * one.
 */
package tv.twitch.android.feature.esports.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.player.VideoRequestPlayerType

@Module
class EsportsCoreModule {
    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? {
        // Nullable: a missing key yields null instead of throwing, so a screen may start without
        // video play arguments.
        return args.getParcelable("parcelablevideoPlayArgsBundle")
    }

    @Provides
    @Named("screenName")
    fun provideScreenName(): String {
        // The same string that the landing page name uses.
        return "esports_directory"
    }

    /** The same name, under the qualifier that the availability tracker and the shared screens read. */
    @Provides
    @Named("ScreenName")
    fun provideScreenNameForSharedScreens(@Named("screenName") screenName: String): String = screenName

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType {
        return VideoRequestPlayerType.AUTOPLAY
    }

    @Provides
    @Named("nielsenS2S")
    fun provideNielsenS2SEnabled(): Boolean {
        return false
    }

    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer(): Boolean {
        return false
    }

    @Provides
    @Named("subScreenName")
    fun provideSubScreenName(): String? {
        return null
    }
}
