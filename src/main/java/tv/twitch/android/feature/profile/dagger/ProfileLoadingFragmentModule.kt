package tv.twitch.android.feature.profile.dagger

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import tv.twitch.android.feature.profile.ProfileLoaderPresenter
import tv.twitch.android.feature.profile.ProfileLoadingFragment
import tv.twitch.android.feature.profile.navigation.MainActivityProfileRouterImpl
import tv.twitch.android.feature.profile.pub.ProfileApi
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.util.ToastUtil

/**
 * The loading screen's presenter, made with the arguments ProfileLoadingFragment.show writes: the
 * channel id (-1 for none), name and clip id, and the whole bundle as the extras handed on to the
 * profile or the player. (Its constructor takes the name and the clip id as two plain strings.)
 */
@Module
class ProfileLoadingFragmentModule {
    @Provides
    fun provideProfileLoaderPresenter(
        fragment: ProfileLoadingFragment,
        activity: FragmentActivity,
        profileRouter: MainActivityProfileRouterImpl,
        theatreRouter: TheatreRouter,
        latencyTracker: LatencyTracker,
        fragmentRouter: IFragmentRouter,
        profileApi: ProfileApi,
        toastUtil: ToastUtil,
        availabilityTracker: AvailabilityTracker
    ): ProfileLoaderPresenter {
        val args = fragment.arguments
        return ProfileLoaderPresenter(
            activity,
            args?.getInt("channelId", -1) ?: -1,
            args?.getString("channelName"),
            args?.getString("clipId"),
            args,
            profileRouter,
            theatreRouter,
            latencyTracker,
            fragmentRouter,
            profileApi,
            toastUtil,
            availabilityTracker
        )
    }

    @Provides
    @Named("ScreenName")
    fun provideScreenName(): String = "profile_loader_fragment"
}
