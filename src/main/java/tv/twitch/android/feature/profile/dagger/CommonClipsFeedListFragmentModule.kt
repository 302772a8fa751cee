/*
 * Reads optional video play arguments from the injected Bundle and binds a qualified Boolean that
 * keeps Exoplayer forcing off.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.analytics.VideoPlayArgBundle

@Module
class CommonClipsFeedListFragmentModule {
    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? {
        return args.getParcelable("parcelablevideoPlayArgsBundle")
    }
    @Provides
    @Named
    fun provideForceExoplayer(): Boolean = false
}
