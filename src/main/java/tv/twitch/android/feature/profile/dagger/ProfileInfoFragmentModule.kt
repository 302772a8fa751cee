/*
 * Provides bindings for the profile about fragment. It reads an optional ChannelInfo from the
 * arguments, falling back to an empty Bundle. The screen name "profile_about" is also exposed as
 * "ScreenName". ProfileFragmentsViewModel is shared with sibling fragments through the parent.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.feature.profile.about.ProfileInfoFragment
import tv.twitch.android.models.channel.ChannelInfo

@Module
class ProfileInfoFragmentModule {
    @Provides
    fun provideArgs(fragment: ProfileInfoFragment): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideChannelInfo(args: Bundle): ChannelInfo? {
        // Null when the "channelInfo" argument is missing.
        return args.getParcelable("channelInfo")
    }

    @Provides
    @Named
    fun provideScreenName() = "profile_about"

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named screenName: String): String = screenName

    @Provides
    fun provideProfileViewModel(fragment: ProfileInfoFragment): ProfileFragmentsViewModel {
        return ViewModelProvider(fragment.requireParentFragment()).get(ProfileFragmentsViewModel::class.java)
    }
}
