/*
 * Supplies the schedule screen's dependencies, mostly read from the fragment's argument bundle.
 * The bundle provider never returns null, so the other providers can read keys directly. The
 * channel info and channel model are required and throw when missing, while the video play bundle
 * and schedule segment id are optional and become null. The screen name "profile" is bound once
 * under the value-less @Named and republished under "ScreenName". Game id and name are fixed to
 * null and the fetch limit to 10.
 */
package tv.twitch.android.feature.profile.dagger

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.profile.ProfileFragmentsViewModel
import tv.twitch.android.feature.profile.schedule.ProfileScheduleFragment
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.shared.videos.list.FETCH_LIMIT_KEY
import tv.twitch.android.shared.videos.list.GAME_ID_EXTRA
import tv.twitch.android.shared.videos.list.GAME_NAME_EXTRA

@Module
class ProfileScheduleFragmentModule {

    @Provides
    fun provideArgs(fragment: ProfileScheduleFragment): Bundle {
        // Using an empty bundle instead of null means a missing required key fails with the
        // IllegalStateException messages below rather than a null dereference.
        return fragment.arguments ?: Bundle()
    }

    @Provides
    fun provideChannelInfo(args: Bundle): ChannelInfo {
        return args.getParcelable("channelInfo")
                ?: throw IllegalStateException("Trying to show a ProfileScheduleFragment without an associated model")
    }

    @Provides
    fun provideChannelModel(args: Bundle): ChannelModel {
        // The value is read as a plain Parcelable and then cast with as?, so an absent value and a
        // value of another type both give null and reach the throw.
        return (args.getParcelable<Parcelable>("parcelableProfileResponseModel") as? ProfileResponseModel)?.channelModel
                ?: throw IllegalStateException("Trying to show a ProfileScheduleFragment without an associated model")
    }

    @Named
    @Provides
    fun provideScreenName(): String = "profile"

    @Provides
    @Named("ScreenName")
    fun provideAvailabilityScreenName(@Named screenName: String): String = screenName

    @Provides
    fun provideVideoPlayArgsBundle(args: Bundle): VideoPlayArgBundle? {
        // Optional: null when the arguments carry no such key.
        return args.getParcelable("parcelablevideoPlayArgsBundle")
    }

    @Provides
    fun provideScheduleSegmentId(args: Bundle): String? {
        // Null when no schedule segment was passed in the arguments.
        return args.getString("scheduleId")
    }

    /**
     * Uses the view model owned by the parent fragment, so it is shared with the parent.
     */
    @Provides
    fun provideProfileViewModel(fragment: ProfileScheduleFragment): ProfileFragmentsViewModel =
            ViewModelProvider(fragment.requireParentFragment())[ProfileFragmentsViewModel::class.java]

    /**
     * Always null for this screen, as is the game name below.
     */
    @Named(GAME_ID_EXTRA)
    @Provides
    fun provideGameId(): String? = null

    @Named(GAME_NAME_EXTRA)
    @Provides
    fun provideGameName(): String? = null

    /**
     * Each request fetches 10 items, and the return type is inferred as Int.
     */
    @Named(FETCH_LIMIT_KEY)
    @Provides
    fun provideItemsPerRequest() = 10
}
