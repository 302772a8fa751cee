/*
 * Supplies the fixed strings, flags and helpers that the following screen's injected code asks
 * for. Most String and Boolean bindings are told apart only by their @Named qualifier, so each
 * value reaches only the consumer that asks for that exact name.
 */
package tv.twitch.android.feature.followed.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.creator.main.menu.ViewerModeMenuHelperImpl
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper

@Module
class FollowingFragmentModule {
    /**
     * Each call builds a new, empty Bundle.
     */
    @Provides
    fun provideArgs(): Bundle = Bundle()

    /**
     * Qualifier names are case-sensitive, so "screenName" and "ScreenName" are separate bindings
     * that happen to share a value.
     */
    @Provides
    @Named("screenName")
    fun provideScreenName(): String = "following"

    @Provides
    @Named
    fun provideScreenNameForFilterableContent() = "following"

    /**
     * The screen's availability tracker reports under the screen name.
     */
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = "following"

    @Provides
    @Named("subScreenName")
    fun provideSubScreenName(): String = "followed"

    @Provides
    @Named("pageName")
    fun providePageName(): String = "directory_following"

    /**
     * Callers that inject the interface get the implementation Dagger hands in here.
     */
    @Provides
    fun provideViewerModeMenuHelper(impl: ViewerModeMenuHelperImpl): ViewerModeMenuHelper = impl

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType = VideoRequestPlayerType.AUTOPLAY

    /**
     * The Bundle from provideArgs is empty, so getBoolean falls back to false.
     */
    @Provides
    @Named("IsFromDeepLink")
    fun provideIsFromDeepLink(arguments: Bundle): Boolean = arguments.getBoolean("fromDeepLink")

    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer(): Boolean = false

    @Provides
    @Named("nielsenS2S")
    fun provideNielsenS2SEnabled(): Boolean = false

    companion object
}
