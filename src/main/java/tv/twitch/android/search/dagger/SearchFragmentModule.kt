package tv.twitch.android.search.dagger

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.search.SearchFragment

/**
 * The search screen's graph: its arguments (which SearchCommonModule reads) and its screen name,
 * under the two names that its trackers ask for.
 */
@Module(includes = [SearchCommonModule::class])
class SearchFragmentModule {
    @Provides
    fun provideArgs(fragment: SearchFragment): Bundle = fragment.arguments ?: Bundle()

    @Provides
    @Named("screenName")
    fun provideScreenName(): String = SCREEN_NAME

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = SCREEN_NAME

    private companion object {
        const val SCREEN_NAME = "search"
    }
}
