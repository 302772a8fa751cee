package tv.twitch.android.broadcast.dagger

import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.broadcast.onboarding.irl.PreBroadcastFragment

/** The pre-broadcast screen's tracking medium, from the "medium" its router puts in its arguments. */
@Module
class PreBroadcastFragmentModule {
    @Provides
    @Named
    fun provideTrackingMedium(fragment: PreBroadcastFragment): String? = fragment.arguments?.getString("medium")
}
