package tv.twitch.android.feature.stories.theatre.storypager.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.models.NavRoot
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.player.VideoRequestPlayerType

/**
 * A creator's page of the stories theatre: its navigation tag and player type.
 */
@Module
class StoriesTheatreStoryPagerModule {
    /**
     * The tracking medium the theatre was opened with is the root of the page's navigation tag,
     * as the theatre's router tags it.
     */
    @Provides
    fun provideNavTag(@Named("medium") value: String): NavTag = object : NavTag(null, value), NavRoot {}

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType = VideoRequestPlayerType.CREATOR_STORIES
}
