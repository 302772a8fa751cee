/*
 * Supplies the explore search screen's dependencies: the screen name "browse" under several
 * qualifiers, so each consumer gets the same value whichever name it asks for, plus the fragment's
 * arguments.
 */
package tv.twitch.android.feature.viewer.landing.dagger

import android.os.Bundle
import androidx.core.os.bundleOf
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment
import tv.twitch.android.search.dagger.SearchCommonModule

@Module(includes = [SearchCommonModule::class])
class ExploreSearchFragmentModule {
    @Provides
    @Named
    fun provideScreenName(): String = "browse"

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(): String = "browse"

    /**
     * The same name for the consumers that ask for it as "screenName".
     */
    @Provides
    @Named("screenName")
    fun provideNamedScreenName(): String = "browse"

    /**
     * A fragment created without arguments gets an empty Bundle instead of null, so consumers need
     * no null check.
     */
    @Provides
    fun provideArgs(fragment: ExploreSearchFragment): Bundle = fragment.arguments ?: bundleOf()
}
