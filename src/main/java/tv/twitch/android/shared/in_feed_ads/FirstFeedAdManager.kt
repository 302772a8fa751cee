package tv.twitch.android.shared.in_feed_ads

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.provider.experiments.SavantValueProvider
import tv.twitch.android.shared.ads.models.InFeedAdContext
import tv.twitch.android.shared.ads.models.display.DisplayAdInfo
import tv.twitch.android.shared.ads.models.display.DisplayAdType
import tv.twitch.android.shared.ads.tracking.in_feed_ads.InFeedAdTracker
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate
import tv.twitch.android.shared.in_feed_ads.analytics.FirstFeedAdsLatencyTracker
import tv.twitch.android.shared.in_feed_ads.network.InFeedAdFetcher
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.util.async

/**
 * This class and its methods are only for first feed items.
 *
 * At a high level, it preloads and renders the first feed ad, observes the
 * viewEvents for rendering complete, and then saves the corresponding webview
 * to [InFeedAdsManagerPresenter] ad cache.
 *
 * Callers of the public methods should always expect the first feed ad
 * is always prepared to be returned.
 */
class FirstFeedAdManager @Inject constructor(
    private val inFeedAdFetcher: InFeedAdFetcher,
    private val inFeedAdWebViewFactory: InFeedAdWebViewFactory,
    private val inFeedAdsManagerPresenter: InFeedAdsManagerPresenter,
    private val inFeedAdTracker: InFeedAdTracker,
    private val savantValueProvider: SavantValueProvider,
    private val firstFeedAdsLatencyTracker: FirstFeedAdsLatencyTracker
) : BasePresenter() {

    /**
     * This function serves as both a "request" and "prepare to render" for the first feed ad.
     *
     * On success, it returns [FirstFeedAdResult.AdReturned] which has webview preloaded
     * with the new feed ad. Upon emit, it is up to the caller to save the ad
     * to the cache and use it where desired.
     *
     * If request returns empty, it will return [FirstFeedAdResult.NoAdReturned].
     * Upon emit, it is up to the caller to call [trackNoFeedAdItem].
     *
     * If timeout, it will return [FirstFeedAdResult.Timeout]. Upon emit, tracking is handled
     * internal to this function already; caller can ignore it if it so desires.
     */
    fun requestAndPreRenderFirstFeedAd(adSessionId: String): Single<FirstFeedAdResult> {
        // Set only when the returned Single is subscribed, since Single.create runs its lambda per
        // subscriber. Results are forwarded only to this emitter.
        var subEmitter: SingleEmitter<FirstFeedAdResult>? = null
        var displayAdInfoForTracking: DisplayAdInfo? = null
        val returnSingle = Single.create<FirstFeedAdResult> { emitter ->
            subEmitter = emitter
        }

        val nonTimeoutSingle = async(inFeedAdFetcher.requestInFeedAd(adSessionId, null, DisplayAdType.FirstFeed, false))
            .toFlowable()
            // Runs on the UI thread since a WebView is created here and handed back to the caller.
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap {
                // An empty result from the fetcher yields NoAdReturned instead of creating a
                // WebView.
                val adInfo = it.get()
                if (adInfo != null) {
                    firstFeedAdsLatencyTracker.onAdRequestReturned()
                    // Kept so the timeout path can attach the ad to its tracking events.
                    displayAdInfoForTracking = adInfo

                    val inFeedAdWebView = inFeedAdWebViewFactory.createWebView()
                    inFeedAdWebView.loadHtmlContent(adInfo.htmlContent, adInfo.heightPx)
                    // Nothing is emitted until the WebView reports AdFinishedLoading. take(1) ends
                    // the stream after the first such event.
                    inFeedAdWebView.observeViewEvents()
                        .ofType(DisplayAdViewDelegate.ViewEvent.AdFinishedLoading::class.java)
                        .take(1)
                        .map {
                            FirstFeedAdResult.AdReturned(adSessionId, adInfo, inFeedAdWebView)
                        }
                } else {
                    Flowable.just(FirstFeedAdResult.NoAdReturned)
                }
            }
        // Starts the request and WebView load here, not when the caller subscribes to the returned
        // Single.
        directSubscribe(nonTimeoutSingle, onNext = {
            subEmitter?.onSuccess(it)
        }, onError = {
            subEmitter?.onError(it)
        })

        // The timeout covers both the request and the WebView render. The fallback Single is
        // subscribed only when the timeout fires, so its tracking runs only on timeout.
        return returnSingle
            .timeout(savantValueProvider.firstFeedAdTimeoutSeconds.toLong(),
                TimeUnit.SECONDS, Single.just(FirstFeedAdResult.Timeout).doOnSuccess {
                    // Non-null only once the request returned an ad, so a drop is recorded only
                    // when there was an ad to drop.
                    displayAdInfoForTracking?.let { displayAdInfo ->
                        inFeedAdTracker.trackAdRequestResponseDropped(
                            InFeedAdContext(adSessionId, adType = displayAdInfo.displayAdType, displayAdInfo = displayAdInfo),
                            InFeedAdTracker.DropReason.FirstFeedAdTimeout
                        )
                    }
                    val eventName = if (displayAdInfoForTracking == null) "request" else "render"
                    inFeedAdTracker.trackAdError(
                        InFeedAdContext(adSessionId, adType = DisplayAdType.FirstFeed, displayAdInfo = displayAdInfoForTracking),
                        "first feed ad request and render timeout: $eventName", 8036
                    )
                })
    }

    /**
     * Saves the corresponding webview to [InFeedAdsManagerPresenter] cache.
     *
     * @param feedItem This is the most important param as it is being treated
     * like a cache key here.
     * @param firstFeedAdResult The webview and adSessionId inside will be stored
     */
    fun saveFirstFeedToCache(feedItem: FeedItem.DiscoveryFeedAdKey, firstFeedAdResult: FirstFeedAdResult.AdReturned) {
        // feedItem acts as the cache key, so saving with the same key targets the same cache
        // entry.
        inFeedAdsManagerPresenter.setFirstFeedAd(
            feedItem, firstFeedAdResult.displayAdInfo,
            firstFeedAdResult.webView, firstFeedAdResult.adSessionId
        )
    }

    /**
     * Records the first feed ad as dropped with reason NoFirstFeedSlot.
     */
    fun trackNoFeedAdItem(adSessionId: String, displayAdInfo: DisplayAdInfo) {
        inFeedAdTracker.trackAdRequestResponseDropped(
            InFeedAdContext(adSessionId, adType = DisplayAdType.FirstFeed, displayAdInfo = displayAdInfo),
            InFeedAdTracker.DropReason.NoFirstFeedSlot
        )
    }

    /**
     * Exactly one of these is emitted per request. AdReturned is the only case that carries a
     * WebView.
     */
    sealed class FirstFeedAdResult {
        data object NoAdReturned : FirstFeedAdResult()
        data object Timeout : FirstFeedAdResult()

        data class AdReturned(
            val adSessionId: String,
            val displayAdInfo: DisplayAdInfo,
            val webView: InFeedAdWebView
        ) : FirstFeedAdResult()
    }

    companion object
}
