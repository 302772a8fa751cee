/*
 * Decides whether a headliner display ad may be requested and, if so, fetches one and records how
 * long it took. Control starts at the eligibility check and branches on its first result. Turbo
 * users get a declined-format track event and an empty result. Eligible users trigger the edge API
 * request, and a returned ad passes through maybeInjectOmSdkIntoResponse before reaching the
 * caller. Latency is tracked on success and on failure.
 */
package tv.twitch.android.shared.headliner.ads

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.shared.ad.edge.api.headliner.BrowseDisplayAdEligbilityChecker
import tv.twitch.android.shared.ad.edge.api.headliner.HeadlinerAdEdgeApiClient
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.edge.api.BrowseDisplayAdEligibilityCheck
import tv.twitch.android.shared.ads.tracking.headliner.HeadlinerAdTracker
import tv.twitch.android.shared.display.ads.measurement.DisplayAdMeasurementScriptInjector
import tv.twitch.android.shared.headliner.ads.tracking.HeadlinerAdLatencyTracker
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Optional

class HeadlinerAdFetcher @Inject constructor(
    private val adEdgeApiClient: HeadlinerAdEdgeApiClient,
    private val browseDisplayAdEligbilityChecker: BrowseDisplayAdEligbilityChecker,
    private val headlinerAdTracker: HeadlinerAdTracker,
    private val headlinerAdLatencyTracker: HeadlinerAdLatencyTracker,
    private val coreDateUtil: CoreDateUtil,
    private val displayAdMeasurementScriptInjector: DisplayAdMeasurementScriptInjector,
) {
    fun requestHeadlinerAd(adSessionId: String): Single<Optional<DisplayAdInfo>> {
        // firstOrError uses only the first eligibility value, so later changes start no new
        // request; a source that completes without emitting fails the Single.
        return browseDisplayAdEligbilityChecker.canShowBrowseDisplayAd()
            .firstOrError()
            .flatMap {
                when (it) {
                    is BrowseDisplayAdEligibilityCheck.Ineligible.Turbo -> {
                        headlinerAdTracker.trackAdRequestFormatDeclined(HLS_TURBO_FORMAT_DECLINED_REASON)
                        Single.just(Optional.empty())
                    }
                    BrowseDisplayAdEligibilityCheck.Eligible -> {
                        // Taken when the eligibility result arrives, so the latency covers the
                        // edge request and response mapping but not the eligibility check.
                        val startMs = coreDateUtil.currentTimeInMillis
                        return@flatMap adEdgeApiClient.requestBrowseDisplayAd(adSessionId)
                            .flatMap { response ->
                                response.get()?.let { displayAdInfo ->
                                    maybeInjectOmSdkIntoResponse(displayAdInfo)
                                }
                                    ?: Single.just(Optional.empty())
                            }
                            .doOnSuccess {
                                // The second argument is 1 when an ad came back and 0 for an empty
                                // response; a request started at 1000 ms that yields an ad is
                                // tracked as (1000, 1).
                                headlinerAdLatencyTracker.trackAdRequestLatency(
                                    startMs,
                                    if (it.isPresent) 1 else 0
                                )
                            }
                            .doOnError {
                                // Failures are tracked with 0 as well, and the error still reaches
                                // the subscriber because doOnError does not consume it.
                                headlinerAdLatencyTracker.trackAdRequestLatency(startMs, 0)
                            }
                    }
                }
            }
    }

    /**
     * Returns the ad unchanged in a present Optional, as a Single so the eligible branch can
     * flatMap over it.
     */
    internal fun maybeInjectOmSdkIntoResponse(
        displayAdInfo: DisplayAdInfo
    ): Single<Optional<DisplayAdInfo>> = Single.just(Optional.of(displayAdInfo))

    companion object {
        private const val HLS_TURBO_FORMAT_DECLINED_REASON = "turbo"
    }
}
