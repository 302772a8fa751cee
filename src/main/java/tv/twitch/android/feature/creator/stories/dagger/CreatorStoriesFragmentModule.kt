/*
 * Puts the stories fragment's arguments and tracking strings into the dependency graph. When the
 * fragment has no arguments an empty bundle is used instead, so the medium and content lookups
 * then return null.
 */
package tv.twitch.android.feature.creator.stories.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.creator.stories.CreatorStoriesFragment

@Module
class CreatorStoriesFragmentModule {
    @Provides
    fun provideArgs(fragment: CreatorStoriesFragment): Bundle = fragment.arguments ?: Bundle()

    @Named("TrackingLocation")
    @Provides
    fun provideTrackingLocation(): String {
        return "creator_mode_stories"
    }

    @Named("medium")
    @Provides
    fun provideTrackingMedium(args: Bundle): String? {
        return args.getString("medium")
    }

    @Named("content")
    @Provides
    fun provideTrackingContent(args: Bundle): String? {
        return args.getString("content")
    }

    companion object
}
