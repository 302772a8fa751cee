/*
 * Fires bounty tracking URLs once a viewer has watched a stream long enough. bind stores the
 * stream, subscribes to pixel-tracking pubsub updates for its channel, hands the player state
 * streams to the player timer and fetches the tracking list. Every timer tick advances each
 * tracked entry's counter and fires the URL of entries that reach their required watch time,
 * reporting the outcome through the impression tracker. Fetches also run on each activation and
 * when a pubsub update asks for a refresh.
 */
package tv.twitch.android.shared.player

import io.reactivex.Flowable
import javax.inject.Inject
import retrofit2.HttpException
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.privacy.VendorConsent
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.pub.network.BountyApi
import tv.twitch.android.shared.player.ads.pubsub.AdPropertyPubSubClient
import tv.twitch.android.shared.player.ads.pubsub.model.PixelTrackingUpdateModel
import tv.twitch.android.shared.player.models.PlayerPresenterState
import tv.twitch.android.shared.player.trackers.BountyImpressionTracker
import tv.twitch.android.shared.player.trackers.PlayerTimer
import tv.twitch.android.shared.privacy.VendorConsentProvider
import tv.twitch.android.util.safeSubscribe

class BountyImpressionPresenter @Inject constructor(
    private val bountyApi: BountyApi,
    private val bountyFetcher: BountyFetcher,
    private val bountyImpressionTracker: BountyImpressionTracker,
    private val playerTimer: PlayerTimer,
    private val vendorConsentProvider: VendorConsentProvider,
    private val adPropertyPubSubClient: AdPropertyPubSubClient
) : BasePresenter(), IBountyImpressionPresenter {

    private var streamModel: StreamModel? = null
    var enabled: Boolean = true
        private set
    /**
     * Keyed by bounty id; each entry's counter and fired flag survive refetches as long as its id
     * stays in the returned list.
     */
    private val trackedData: MutableMap<String, TrackingStatus> = mutableMapOf()

    /**
     * Holds the pubsub subscription; assigning a new one replaces the old, and it is released when
     * the presenter goes inactive, which is why onActive subscribes again.
     */
    private var disposable by AutoDisposeProperty(DisposeOn.INACTIVE)

    init {
        registerSubPresenterForLifecycleEvents(playerTimer)
        directSubscribe(playerTimer.tickFlowable) {
            incrementTimers()
        }
    }

    override fun bind(
        playerStateFlowable: Flowable<PlayerPresenterState>,
        audioOnlyBehaviorSubject: Flowable<Boolean>,
        streamModel: StreamModel
    ) {
        this.streamModel = streamModel
        subscribeToAdPropertyEvents(streamModel)
        playerTimer.bind(playerStateFlowable, audioOnlyBehaviorSubject)
        fetchTrackingUrls()
    }

    override fun onActive() {
        super.onActive()
        // streamModel is null until bind runs, so activation before bind neither subscribes nor
        // fetches.
        streamModel?.apply { subscribeToAdPropertyEvents(this) }
        fetchTrackingUrls()
    }

    private fun subscribeToAdPropertyEvents(model: StreamModel) {
        this.disposable = adPropertyPubSubClient.pixelTrackingUpdates(
            model.channelId.toString()
        ).safeSubscribe { pixelTrackingUpdateModel: PixelTrackingUpdateModel ->
            pixelTrackingUpdate(
                pixelTrackingUpdateModel.refresh
            )
        }
    }

    private fun pixelTrackingUpdate(refresh: Boolean) {
        if (refresh) {
            fetchTrackingUrls()
        }
    }

    private fun incrementTimers() {
        trackedData.forEach { (_, trackingStatus) ->
            if (enabled && trackingStatus.increment() && !trackingStatus.fired) {
                asyncSubscribe(bountyApi.fireTrackingUrl(trackingStatus.trackingData.url), {
                    streamModel?.let {
                        bountyImpressionTracker.bountyTracked(
                            it,
                            trackingStatus.trackingData
                        )
                    }
                }, { throwable ->
                    if (throwable is HttpException) {
                        // Only HTTP errors are reported as not tracked, with their status code;
                        // other failures produce no report.
                        streamModel?.let {
                            bountyImpressionTracker.bountyNotTracked(
                                it,
                                throwable.code(),
                                trackingStatus.trackingData
                            )
                        }
                    }
                })
                // Marked fired as soon as the request starts rather than when it succeeds, so
                // later ticks never send it again.
                trackingStatus.fired = true
            }
        }
    }

    private fun fetchTrackingUrls() {
        streamModel?.let { model ->
            val vendorConsent =
                vendorConsentProvider.observeConsentStatusForAllVendors().first(VendorConsent.allVendorsDenied)
            asyncSubscribe(vendorConsent.flatMapMaybe {
                bountyFetcher.getTrackingUrls(
                    model,
                    it
                )
            }, onSuccess = { urls: List<BountyApi.TrackingData> ->
                trackedData.forEach { (_, trackingStatus) -> trackingStatus.markedForDeletion = true }
                urls.forEach { bounty ->
                    if (trackedData[bounty.id] == null) {
                        trackedData[bounty.id] = TrackingStatus(bounty)
                    } else {
                        trackedData[bounty.id]?.markedForDeletion = false
                    }
                }

                trackedData.entries.removeAll { it.value.markedForDeletion }
            })
        }
    }

    class TrackingStatus(
        val trackingData: BountyApi.TrackingData,
        var markedForDeletion: Boolean = false,
        var fired: Boolean = false,
        var timeAccumulatedSec: Int = 0
    ) {
        /**
         * return true if the trackingStatus needs to get fired based on the time accumulated
         */
        fun increment(): Boolean {
            // Called once per timer tick; with a minimum of 30 it returns false for the first 29
            // calls and true from the 30th on.
            timeAccumulatedSec++
            return timeAccumulatedSec >= trackingData.minTimeWatchedForBountyCompletion
        }
    }
}
