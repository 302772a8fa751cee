/*
 * Turns the stream of ad events into video ad availability reports for the analytics availability
 * tracker. It subscribes once, in the initializer, through the presenter base class, and each
 * relevant event leads to one trackAvailability call under the VideoAds component. A started
 * client-side playback and an ads-not-available error both count as Available. Request, playback
 * and ad session context errors count as Unavailable with a description, and every other event is
 * ignored.
 */
package tv.twitch.android.shared.ads.vaes

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker

class VideoAdAvailabilityTracker @Inject constructor(
    @Named("") private val adEventsFlowable: Flowable<AdEvent>,
    private val availabilityTracker: AvailabilityTracker
) : BasePresenter() {

    init {
        adEventsFlowable.directSubscribe { adEvent ->
            when (adEvent) {
                is AdEvent.ClientSide.AdPlaybackStarted,
                is AdEvent.AdErrorEvent.AdsNotAvailable -> {
                    availabilityTracker.trackAvailability(
                        AvailabilityComponent.VideoAds,
                        Availability.Available
                    )
                }
                is AdEvent.AdErrorEvent.AdRequestError -> {
                    availabilityTracker.trackAvailability(
                        AvailabilityComponent.VideoAds,
                        Availability.Unavailable(adEvent.description)
                    )
                }
                is AdEvent.AdErrorEvent.VideoAdError -> {
                    availabilityTracker.trackAvailability(
                        AvailabilityComponent.VideoAds,
                        Availability.Unavailable(adEvent.errorMessage)
                    )
                }
                is AdEvent.AdErrorEvent.ErrorCreatingAdSessionContext -> {
                    // No message is read from this event, so a fixed description is reported
                    // instead.
                    availabilityTracker.trackAvailability(
                        AvailabilityComponent.VideoAds,
                        Availability.Unavailable("Could not create ad session")
                    )
                }
                else -> {}
            }
        }
    }
}
