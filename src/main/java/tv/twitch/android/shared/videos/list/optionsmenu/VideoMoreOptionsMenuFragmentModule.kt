package tv.twitch.android.shared.videos.list.optionsmenu

import dagger.Module
import dagger.Provides
import tv.twitch.android.core.fragments.result.FragmentResultPublisher

/**
 * A video's more-options sheet: the video its router put in the arguments, and the sheet itself
 * as the publisher of the chosen option.
 */
@Module
class VideoMoreOptionsMenuFragmentModule {
    @Provides
    fun provideArgumentsBundle(fragment: VideoMoreOptionsMenuFragment): VideoMoreOptionsMenuFragment.FragmentArgumentsBundle =
        checkNotNull(fragment.arguments?.getParcelable<VideoMoreOptionsMenuFragment.FragmentArgumentsBundle>("FragmentBundle")) { "Must launch with a video" }

    @Provides
    fun provideResultPublisher(
        fragment: VideoMoreOptionsMenuFragment
    ): FragmentResultPublisher<VideoMoreOptionsMenuFragment.FragmentResult> = fragment
}
