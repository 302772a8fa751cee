package tv.twitch.android.feature.theatre.dagger.module

import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The screen that availability reports and chat events name, in a theatre whose fragment module
 * gives only its "screenName": the preview theatre's and the watch party's.
 */
@Module
class TheatreChatScreenNamesModule {
    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named("screenName") screenName: String): String = screenName

    @Provides
    @Named("chatSubScreenName")
    fun provideChatSubScreenName(@Named("screenName") screenName: String): String = screenName
}
