/*
 * Gives any injection of @Named("pageName") the string "discover".
 */
package tv.twitch.android.settings.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class RecommendationsFeedbackFragmentModule {
    @Provides
    @Named("pageName")
    fun providePageName() = "discover"
}
