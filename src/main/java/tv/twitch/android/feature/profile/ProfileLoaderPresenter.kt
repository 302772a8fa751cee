/*
 * Loads a channel's profile data and sends the user either to the player or to the channel
 * profile. When the presenter becomes active, getProfileResponseModelSingle picks a lookup by
 * channel id, channel name or clip id and wraps it in latency tracking. The result goes to
 * channelLoadComplete, which chooses the theatre or profile route, and a failure goes to
 * onLoadFailed. The launch flags in extraArguments decide whether the player is tried first. Each
 * outcome reports ProfileRoot availability.
 */
package tv.twitch.android.feature.profile

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.profile.navigation.MainActivityProfileRouterImpl
import tv.twitch.android.feature.profile.pub.ProfileApi
import tv.twitch.android.models.Playable
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.TheatreRouter
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.android.util.ToastUtil

class ProfileLoaderPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val channelId: Int,
    private val channelName: String?,
    private val clipId: String?,
    private val extraArguments: Bundle?,
    private val profileRouter: MainActivityProfileRouterImpl,
    private val theatreRouter: TheatreRouter,
    private val latencyTracker: LatencyTracker,
    private val fragmentUtil: IFragmentRouter,
    private val profileApi: ProfileApi,
    private val toastUtil: ToastUtil,
    private val availabilityTracker: AvailabilityTracker
) : BasePresenter() {

    companion object {
        /**
         * Latency event name used when the lookup also asks for a playable for the player.
         */
        private const val CHANNEL_LOADING_STREAM_MODEL = "profile_loader_stream_model_fetch"
        private const val CHANNEL_LOADING_CHANNEL_MODEL = "profile_loader_channel_model_fetch"

        /**
         * The tag is built from the channel name only, so "foo" gives "channel_loading_foo" and a
         * null name gives "channel_loading_null".
         */
        fun getFragmentTag(identifier: String?): String {
            return "channel_loading_$identifier"
        }
    }

    override fun onActive() {
        super.onActive()

        latencyTracker.stopPageLoadTracking("profile_loader_page_load")
        // The lookup is started after page-load tracking stops, and its subscription is tied to
        // the presenter's INACTIVE disposal point.
        asyncSubscribe(
            getProfileResponseModelSingle(),
            onSuccess = { channelLoadComplete(it) },
            onError = { onLoadFailed(it) },
            disposeOn = DisposeOn.INACTIVE
        )
    }

    /**
     * Building the Single can throw synchronously when no identifier is present, so that error
     * comes out of onActive and does not reach onLoadFailed.
     */
    private fun getProfileResponseModelSingle(): Single<ProfileResponseModel> {
        val tryGoToTheater = tryGoToTheater()

        // -1 marks a missing channel id, and the id is tried first, then the name, then the clip
        // slug, so an id wins even when a name is also given.
        val single = if (channelId != -1) {
            profileApi.getProfileModelFromChannelId(channelId.toString(), tryGoToTheater)
        } else if (!channelName.isNullOrEmpty()) {
            profileApi.getProfileModelFromChannelName(channelName, tryGoToTheater)
        } else if (!clipId.isNullOrEmpty()) {
            profileApi.getProfileModelFromClipSlugId(clipId, tryGoToTheater)
        } else {
            throw IllegalStateException("Loading profiles requires a channel id, channel name or clip id")
        }

        // The event name follows the theatre flag, so start, stop and cancel always refer to the
        // same measurement.
        val latencyTrackingEvent =
            if (tryGoToTheater) CHANNEL_LOADING_STREAM_MODEL else CHANNEL_LOADING_CHANNEL_MODEL

        // Tracking starts on subscribe, finishes on success and is cancelled on error, so failed
        // loads are not counted as completed latencies.
        return single.doOnSubscribe { latencyTracker.startTracking(latencyTrackingEvent) }
            .doOnSuccess { latencyTracker.stopTracking(latencyTrackingEvent) }
            .doOnError { latencyTracker.cancelTracking(latencyTrackingEvent) }
    }

    /**
     * The player is shown only for a theatre response that carries a non-null playable, and every
     * other response falls back to the profile screen.
     */
    private fun channelLoadComplete(model: ProfileResponseModel) {
        (model as? ProfileResponseModel.TheatreProfileResponse)
            ?.playable
            ?.let { popLoadingFragmentAndShowTheatre(it) }
            ?: popLoadingFragmentAndLaunchProfile(model)
    }

    private fun popLoadingFragmentAndShowTheatre(playable: Playable) {
        // The loading fragment is popped before the player opens so it does not stay behind it on
        // the back stack.
        fragmentUtil.popBackStackIgnoringIllegalStateException(activity.supportFragmentManager)
        theatreRouter.show(activity, playable, extraArguments, null, null)

        availabilityTracker.trackAvailability(
            AvailabilityComponent.ProfileRoot,
            Availability.Available
        )
    }

    private fun popLoadingFragmentAndLaunchProfile(model: ProfileResponseModel) {
        // Unlike the theatre path, no back stack pop happens here before the router is called.
        profileRouter.showProfileFromProfileLoader(activity, model, extraArguments)
        availabilityTracker.trackAvailability(
            AvailabilityComponent.ProfileRoot,
            Availability.Available
        )
    }

    private fun onLoadFailed(e: Throwable) {
        // The user sees a short error toast and the loading screen is removed, so they return to
        // where they came from.
        toastUtil.showShortToast(R.string.channel_load_error)
        fragmentUtil.popBackStackIgnoringIllegalStateException(activity.supportFragmentManager)

        availabilityTracker.trackAvailability(
            AvailabilityComponent.ProfileRoot,
            Availability.Unavailable(e.message)
        )
    }

    /**
     * For example, fromDeepLink true with forceProfile false gives true, forceProfile true always
     * gives false, and a null bundle gives false.
     */
    private fun tryGoToTheater(): Boolean {
        // Open the player for deep links or forced launches, unless the profile is forced
        extraArguments?.let {
            val forceProfile = it.getBoolean("forceProfile", false)
            val fromDeepLink = it.getBoolean("fromDeepLink", false)
            // getBoolean without a default returns false when the key is absent.
            val shouldForceProfile = it.getBoolean("forceLaunchPlayer")

            return !forceProfile && (fromDeepLink || shouldForceProfile)
        }

        return false
    }
}
