/*
 * Supplies Dagger bindings for the creator stream preview: a deep-link flag read from the injected
 * Bundle, the creator-mode-preview player type, and two named flags that are always false.
 */
package tv.twitch.android.shared.creator.stream.preview

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.player.VideoRequestPlayerType

@Module
abstract class CreatorStreamPreviewModule {

    @Module
    companion object {
        /**
         * Bundle.getBoolean returns false when the fromDeepLink key is absent.
         */
        @Provides
        @Named("IsFromDeepLink")
        fun provideIsFromDeepLink(arguments: Bundle): Boolean = arguments.getBoolean("fromDeepLink")

        @Provides
        fun provideVideoRequestPlayerType() = VideoRequestPlayerType.CREATOR_MODE_PREVIEW

        @Provides
        @Named("ForceExoplayer")
        fun provideForceExoplayer() = false

        @Provides
        @Named("NielsenS2SEnabled")
        fun provideNielsenS2SEnabled() = false
    }
}
