/*
 * Supplies fixed Dagger bindings for browse content: a "browse" screen name, autoplay player type,
 * forceExoplayer off and no sub-screen name. It also supplies the curated tag, read from the
 * injected arguments Bundle under "tagModel".
 */
package tv.twitch.android.feature.browse.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.tags.CuratedTag

@Module
class BrowseArgumentsModule {

    @Provides
    @Named
    fun provideScreenNameForFilterableContent(): String {
        return "browse"
    }

    @Provides
    fun provideSelectedTag(args: Bundle): CuratedTag? {
        // Null when the Bundle holds no "tagModel" entry.
        return args.getParcelable("tagModel")
    }

    @Provides
    fun provideVideoRequestPlayerType() = VideoRequestPlayerType.AUTOPLAY

    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer() = false

    @Provides
    @Named("subScreenName")
    fun provideSubScreenName(): String? = null

    companion object
}
