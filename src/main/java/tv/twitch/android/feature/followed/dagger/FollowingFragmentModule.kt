package tv.twitch.android.feature.followed.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.player.VideoRequestPlayerType

@Module
class FollowingFragmentModule {
    /**
     * Unscoped, so each injection gets a fresh empty Bundle. Nothing in this module sets argument
     * keys on it.
     */
    @Provides
    fun provideArgs(): Bundle = Bundle()

    @Provides
    @Named
    fun provideScreenName(): String = "following"

    @Provides
    @Named
    fun provideScreenNameForFilterableContent() = "following"

    @Provides
    @Named
    fun provideSubScreenName(): String = "followed"

    @Provides
    @Named
    fun providePageName(): String = "directory_following"

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType = VideoRequestPlayerType.AUTOPLAY

    /**
     * Bundle.getBoolean returns false when the key is absent, so arguments without it read as not
     * from a deep link.
     */
    @Provides
    @Named
    fun provideIsFromDeepLink(arguments: Bundle): Boolean = arguments.getBoolean("fromDeepLink")

    @Provides
    @Named
    fun provideForceExoplayer(): Boolean = false

    @Provides
    @Named
    fun provideNielsenS2SEnabled(): Boolean = false

    companion object
}
