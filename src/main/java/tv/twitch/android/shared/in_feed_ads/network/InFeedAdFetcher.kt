/*
 * Runs the full in-feed ad request as one Single whose errors are turned into an empty Optional.
 * Adjacent feed items are resolved first and passed to the Ad Edge client. A returned ad may then
 * have the OM SDK service script injected into its HTML when the MDF_IFA_OM_SDK experiment is on.
 * The creative id of an ad that gets through is reported to the blocked-creative manager.
 */
package tv.twitch.android.shared.in_feed_ads.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.models.InFeedAdContext
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.tracking.in_feed_ads.InFeedAdTracker
import tv.twitch.android.shared.display.ads.measurement.DisplayAdMeasurementScriptInjector
import tv.twitch.android.shared.display.ads.measurement.OmSdkServiceInjector
import tv.twitch.android.shared.in_feed_ads.AdjacentFeedItems
import tv.twitch.android.util.Optional

class InFeedAdFetcher @Inject constructor(
    private val adEdgeApiClient: InFeedAdEdgeApiClient,
    private val inFeedAdBlockedCreativeManager: InFeedAdBlockedCreativeManager,
    private val adjacentFeedItemFetcher: AdjacentFeedItemFetcher,
    private val inFeedAdTracker: InFeedAdTracker,
    private val displayAdMeasurementScriptInjector: DisplayAdMeasurementScriptInjector,
    private val experimentHelper: ExperimentHelper,
) {
    fun requestInFeedAd(
        adSessionId: String,
        adjacentFeedItems: AdjacentFeedItems?,
        displayAdType: DisplayAdType,
        isDarkLaunch: Boolean
    ): Single<Optional<DisplayAdInfo>> {
        // adjacentFeedItems may be null and is passed as it is; the resulting list becomes the
        // adjacent items of the Ad Edge request, which ignores it on dark launch.
        return adjacentFeedItemFetcher.fetchAdjacentItems(adjacentFeedItems)
            .flatMap {
                adEdgeApiClient.requestInFeedAd(adSessionId, isDarkLaunch, it, displayAdType)
            }
            .flatMap {
                // Only a present ad goes through injection; an empty Optional is re-emitted
                // unchanged.
                val info = it.get()
                if (info != null) {
                    maybeInjectOmSdkIntoResponse(info)
                } else {
                    Single.just(it)
                }
            }
            .doOnSuccess {
                // Runs after injection, so an ad dropped by an injection error never reports its
                // creativeId.
                it.get()?.let { adInfo ->
                    inFeedAdBlockedCreativeManager.onAdRequestReturned(adInfo.creativeId)
                }
            }
            .onErrorReturn {
                // Catches failures from any earlier step, such as the adjacent-item fetch, the
                // client request or script loading, and gives the caller an empty Optional instead
                // of an error.
                inFeedAdTracker.trackAdEdgeRequestError(
                    context = InFeedAdContext(adSessionId, displayAdType),
                    errorMessage = it.message ?: "InFeedAdFetcher Error"
                )
                Optional.empty()
            }
    }

    /**
     * If OM SDK is enabled, injects the script.
     */
    private fun maybeInjectOmSdkIntoResponse(info: DisplayAdInfo): Single<Optional<DisplayAdInfo>> {
        // The experiment group is checked on every call rather than once per instance.
        val injectorEnabled =
            experimentHelper.isInOnGroupForBinaryExperiment(Experiment.MDF_IFA_OM_SDK)

        return if (injectorEnabled) {
            displayAdMeasurementScriptInjector.loadSeviceScript()
                .map { injector: OmSdkServiceInjector ->
                    val updatedHtml = injector.injectOmSdkServiceScript(info.htmlContent)
                    // copy replaces only htmlContent, so size, ids and the impression URL still
                    // describe the same creative.
                    Optional.of(info.copy(htmlContent = updatedHtml))
                }
        } else {
            Single.just(Optional.of(info))
        }
    }
}
