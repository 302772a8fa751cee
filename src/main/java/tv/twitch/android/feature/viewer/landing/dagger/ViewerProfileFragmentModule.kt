package tv.twitch.android.feature.viewer.landing.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The profile tab: the screen name its account menu's routes report (its analytics' name).
 */
@Module
class ViewerProfileFragmentModule {
    @Provides
    @Named("screenName")
    fun provideScreenName(): String = "profile_tab"
}
