/*
 * Resolves navigation to the live theatre as a full screen fragment. It builds the fragment with
 * an arguments bundle taken from the destination's model, extra arguments and transition view. On
 * navigation it derives one tracking id from the playable and the theatre screen name. That id
 * drives an optional stream preload and three first-meaningful-play timers.
 */
package tv.twitch.android.feature.theatre.live

import javax.inject.Inject

import tv.twitch.android.feature.theatre.LiveTheatre
import tv.twitch.android.feature.theatre.TheatreModeFragment
import tv.twitch.android.feature.theatre.TheatreRouterImpl
import tv.twitch.android.models.Playable
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.analytics.theatre.TheatreModeTracker
import tv.twitch.android.shared.stream.preloader.StreamPreloader

/**
 * Responsible for handling the navigation to the LiveTheatre screen
 */
class LiveTheatreNavigationResolver @Inject constructor(
    private val theatreModeFragmentArgumentsBundleFactory: TheatreRouterImpl.TheatreModeFragmentArgumentsBundleFactory,
    private val streamPreloader: StreamPreloader,
    private val fmpTracker: FmpTracker
) : NavigationResolver.FullScreenFragment<LiveTheatre> {

    /**
     * A new fragment is made on every call, and the destination's values reach it only through the
     * bundle set here.
     */
    override fun createFragment(destination: LiveTheatre): TheatreModeFragment.Live =
        TheatreModeFragment.Live().apply {
            arguments = theatreModeFragmentArgumentsBundleFactory
                .create(destination.model, destination.extraArguments, destination.transitionView)
        }

    override fun onNavigate(destination: LiveTheatre) {
        // One id is shared by the preload and all three timers, so their measurements line up for
        // the same playable and screen.
        val fmpTrackingId = FmpTrackingId.fromPlayable(destination.model, TheatreModeTracker.SCREEN_NAME)

        maybeLoadStreamRequirements(destination.model, destination.fromDeeplink, fmpTrackingId)

        // The timers start whether or not the stream was preloaded, so deeplink navigations are
        // still timed.
        fmpTracker.startTimeToAbandonTimer(fmpTrackingId)
        fmpTracker.startTimeToVideoTimer(fmpTrackingId)
        fmpTracker.startPageLoadTimer(fmpTrackingId)
    }

    // The stream is only preloaded when not navigating from a deeplink
    private fun maybeLoadStreamRequirements(
        playable: Playable,
        fromDeeplink: Boolean,
        fmpTrackingId: FmpTrackingId
    ) {
        if (!fromDeeplink) {
            streamPreloader.loadStream(playable, fmpTrackingId)
        }
    }
}
