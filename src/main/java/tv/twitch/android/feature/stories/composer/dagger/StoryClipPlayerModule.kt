/*
 * Configures the player for story clips: requests use the clip player type, and Exoplayer is not
 * forced.
 */
package tv.twitch.android.feature.stories.composer.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.player.VideoRequestPlayerType

@Module
class StoryClipPlayerModule {
    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType = VideoRequestPlayerType.CLIP

    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer(): Boolean = false
}
