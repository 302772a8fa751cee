/*
 * Provides bindings for the profile home fragment, reading channel, playback arguments and the
 * deep-link flag from the fragment's own properties rather than from its Bundle. The channel is
 * required, while playback arguments may be null. Playback is fixed to autoplay, with Exoplayer
 * forcing and Nielsen S2S off. The screen name "profile" is exposed under both qualifiers.
 * ProfileFragmentsViewModel is shared through the parent fragment.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.feature.profile.home.ProfileHomeFragment
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.player.VideoRequestPlayerType

@Module
class ProfileHomeFragmentModule {
    @Provides
    fun provideArgs(fragment: ProfileHomeFragment): Bundle {
        return fragment.arguments ?: Bundle()
    }

    @Provides
    @Named("screenName")
    fun provideScreenName() = "profile"

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named("screenName") screenName: String): String = screenName

    @Provides
    fun provideChannelInfo(fragment: ProfileHomeFragment): ChannelInfo =
        fragment.channelInfo ?: throw IllegalStateException("Trying to show a ProfileHomeFragment without an associated model")

    @Provides
    fun provideVideoPlayArgsBundle(fragment: ProfileHomeFragment): VideoPlayArgBundle? =
        fragment.videoPlayArguments

    @Provides
    @Named("IsFromDeepLink")
    fun provideIsFromDeepLink(fragment: ProfileHomeFragment): Boolean =
        fragment.fromDeepLink

    @Provides
    fun provideVideoRequestPlayerType(): VideoRequestPlayerType =
        VideoRequestPlayerType.AUTOPLAY

    @Provides
    fun provideProfileViewModel(fragment: ProfileHomeFragment): ProfileFragmentsViewModel {
        // Shared with other profile fragments under the same parent; throws if the fragment has no
        // parent fragment.
        return ViewModelProvider(fragment.requireParentFragment()).get(ProfileFragmentsViewModel::class.java)
    }

    @Provides
    @Named("forceExoplayer")
    fun provideForceExoplayer(): Boolean = false

    @Provides
    @Named("nielsenS2S")
    fun provideNielsenS2SEnabled(): Boolean = false
}
