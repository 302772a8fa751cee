/*
 * Provides bindings for the clips feed on a profile page. Arguments default to an empty Bundle,
 * and the channel read from them may be null. The screen name is fixed to "profile_other" and also
 * exposed under "ScreenName". The view model is shared through the parent fragment.
 * ProfileClipsFeedListTracker is bound as the ClipsFeedListTracker.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.core.fragments.FragmentDelegate
import tv.twitch.android.feature.profile.ProfileClipsFeedListFragment
import tv.twitch.android.feature.profile.ProfileClipsFeedListTracker
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.clips.list.ClipsFeedListTracker

@Module
class ProfileClipsFeedListFragmentModule {
    @Provides
    fun provideArgs(fragment: ProfileClipsFeedListFragment): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named("screenName")
    fun provideScreenName(): String = "profile_other"

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named("screenName") screenName: String): String = screenName

    @Provides
    @Named("clipsSectionName")
    fun provideGameName(): String? = null

    @Provides
    fun provideFragmentDelegate(fragment: ProfileClipsFeedListFragment): FragmentDelegate =
        FragmentDelegate(fragment)

    @Provides
    fun provideChannelInfo(args: Bundle): ChannelInfo? =
        args.getParcelable("clips_tracker_channel_info")

    @Provides
    fun provideProfileViewModel(fragment: ProfileClipsFeedListFragment): ProfileFragmentsViewModel {
        // Uses the parent fragment as owner so this feed shares ProfileFragmentsViewModel with its
        // sibling profile fragments.
        return ViewModelProvider(fragment.requireParentFragment()).get(ProfileFragmentsViewModel::class.java)
    }

    @Provides
    fun provideClipsFeedListTracker(profileClipsFeedListTracker: ProfileClipsFeedListTracker): ClipsFeedListTracker =
        profileClipsFeedListTracker
}
