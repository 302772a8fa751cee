/*
 * Forwards SureStream ad events from the shared ad-event stream to a viewability measurement.
 * initialize sets up two subscriptions: start events go through a delayed asynchronous chain that
 * registers friendly obstructions before starting the measurement session, and every other handled
 * event is forwarded directly. On a start, the ad's verifications are decoded and turned into VAST
 * through the bridge, and the measurement is prepared and started on the ad view. START is then
 * reported at once and IMPRESSION one second later. onDestroy tears down the measurement before
 * the base presenter.
 */
package tv.twitch.android.shared.ads.omsdk

import android.view.View
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.Obstruction
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.tracking.TrackingVideoAdType
import tv.twitch.android.shared.ads.tracking.Traverser
import tv.twitch.android.shared.ads.vaes.toVideoAdsSdkPosition
import tv.twitch.android.shared.ads.verification.AdVerificationParser
import tv.twitch.android.shared.player.ads.ObstructingViewsSupplier
import tv.twitch.android.shared.video.ads.sdk.viewability.ClientViewabilityTracker
import tv.twitch.android.shared.video.ads.sdk.viewability.ViewabilityMeasurement
import tv.twitch.android.util.LogTag

/**
 * Forwards SureStream ad events to the [ViewabilityMeasurement].
 */
class SureStreamAdViewabilityPresenter @Inject constructor(
    private val adViewabilityMeasurement: ViewabilityMeasurement,
    private val obstructingViewsSupplier: ObstructingViewsSupplier,
    private val traverser: Traverser,
    private val adVerificationParser: AdVerificationParser,
    private val adVerificationBridge: SureStreamAdVerificationsBridge,
    @Named private val adEvents: Flowable<AdEvent>,
    private val crashReporterUtil: CrashReporterUtil,
    private val clientViewabilityTracker: ClientViewabilityTracker
) : BasePresenter() {
    private val configurationChangedSubject = EventDispatcher<Unit>()

    fun initialize(adView: View) {
        // disposeAll is called before the new subscriptions are made, so a repeated initialize
        // does not keep the earlier call's subscriptions alongside the new ones.
        disposeAll()
        asyncSubscribe(
            adEvents.ofType(AdEvent.SureStream.AdCompletionRate::class.java)
                .filter { it.isStartEvent }
                .switchMap {
                    when (it.sureStreamAdMetadata.adBreakPosition) {
                        // Preroll start events are delayed by one second
                        AdBreakPosition.Preroll -> {
                            // The timer emits once after one second and is mapped back to the same
                            // start event, so a preroll starts at about t=1s and a midroll at
                            // once.
                            Flowable.timer(
                                1,
                                TimeUnit.SECONDS
                            ).map { _ -> it }
                        }
                        AdBreakPosition.Midroll, AdBreakPosition.Postroll -> Flowable.just(it)
                    }
                }.switchMap {
                    // The event is paired with each emission from the obstruction search under
                    // adView, so the subscriber below runs once per emission.
                    traverser.findObstructingViews(adView).map { view ->
                        Pair(it, view)
                    }
                }
        ) {
            val adCompletionRate = it.first
            val trackedView = it.second
            // Obstructions from the supplier and those found by the traverser (marked NOT_VISIBLE)
            // are registered before adCompletionRate starts the session.
            adViewabilityMeasurement.addFriendlyObstructions(
                obstructingViewsSupplier.getAllObstructingViews().toList().plus(
                    trackedView.map { view ->
                        Obstruction(view, Obstruction.Purpose.NOT_VISIBLE)
                    }
                )
            )
            adCompletionRate(
                adCompletionRate.completionRate,
                adCompletionRate.sureStreamAdMetadata,
                adView
            )
        }
        // This path skips start-flagged completion rates because the delayed chain above already
        // handles them, so Start is not processed twice.
        directSubscribe(adEvents.ofType(AdEvent.SureStream::class.java)) {
            when (it) {
                is AdEvent.SureStream.AdCompletionRate -> {
                    if (!it.isStartEvent) {
                        adCompletionRate(it.completionRate, it.sureStreamAdMetadata, adView)
                    }
                }
                is AdEvent.SureStream.AdResume -> adResume(it.sureStreamAdMetadata)
                is AdEvent.SureStream.AdPause -> adPause(it.sureStreamAdMetadata)
                is AdEvent.SureStream.AdBufferingStart ->
                    adBufferingStart(it.sureStreamAdMetadata)
                is AdEvent.SureStream.AdBufferingEnd -> adBufferingEnd(it.sureStreamAdMetadata)
                is AdEvent.SureStream.VideoAdClick -> reportVideoAdClick()
                else -> {}
            }
        }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Base handling runs first, then one Unit event is pushed to the dispatcher.
        configurationChangedSubject.pushEvent(Unit)
    }

    private fun adCompletionRate(
        adCompletionRate: CompletionRate,
        adMetadata: SureStreamAdMetadata,
        adView: View
    ) {
        // A start builds the session; each quartile and Finish maps to one tracking event; any
        // other rate is ignored.
        when (adCompletionRate) {
            CompletionRate.Start -> {
                // decodeVerification returns a nullable item plus a list of errors, and the two
                // branches below choose on the item.
                val verifications = adVerificationParser.decodeVerification(adMetadata)
                // The tracker's ad type is set before the session is prepared, whether or not
                // decoding succeeds.
                clientViewabilityTracker.trackingVideoAdType =
                    TrackingVideoAdType.SureStream(adMetadata)
                verifications.item?.let {
                    // The SDK position comes from the break position, and the VAST comes from the
                    // ad id and the decoded verifications.
                    adViewabilityMeasurement.prepare(
                        adMetadata.adBreakPosition.toVideoAdsSdkPosition(),
                        adVerificationBridge.convertAdVerificationsToVast(
                            adMetadata.id,
                            it
                        )
                    )
                    adViewabilityMeasurement.startAdSession(
                        adView,
                        adMetadata.adViewabilityModel
                    )
                } ?: kotlin.run {
                    // If nothing was decoded, each error is logged and then one more exception
                    // with the raw verifications string is logged, so two errors give three
                    // non-fatal reports. No session is started in this case.
                    verifications.errors.forEach { error ->
                        crashReporterUtil.logTaggedNonFatalException(
                            LogTag.ADS,
                            error,
                            R.string.unable_to_start_surestream_om
                        )
                    }
                    crashReporterUtil.logTaggedNonFatalException(
                        LogTag.ADS,
                        IllegalArgumentException(adMetadata.adVerifications),
                        R.string.unable_to_start_surestream_om
                    )
                }
                // START is reported in both branches, including when the session could not be
                // started.
                adViewabilityMeasurement.onViewabilityTrackingModelEvent(
                    TrackingEvents.Event.START, adMetadata.adViewabilityModel
                )
                // IMPRESSION follows START after a one-second timer run through the presenter's
                // async subscription.
                asyncSubscribe(Flowable.timer(1, TimeUnit.SECONDS)) {
                    adViewabilityMeasurement.onViewabilityTrackingModelEvent(
                        TrackingEvents.Event.IMPRESSION,
                        adMetadata.adViewabilityModel
                    )
                }
            }
            CompletionRate.FirstQuartile -> adViewabilityMeasurement
                .onViewabilityTrackingModelEvent(
                    TrackingEvents.Event.FIRST_QUARTILE,
                    adMetadata.adViewabilityModel
                )
            CompletionRate.Midpoint -> adViewabilityMeasurement
                .onViewabilityTrackingModelEvent(
                    TrackingEvents.Event.MIDPOINT,
                    adMetadata.adViewabilityModel
                )
            CompletionRate.ThirdQuartile -> adViewabilityMeasurement
                .onViewabilityTrackingModelEvent(
                    TrackingEvents.Event.THIRD_QUARTILE,
                    adMetadata.adViewabilityModel
                )
            CompletionRate.Finish -> adViewabilityMeasurement
                .onViewabilityTrackingModelEvent(
                    TrackingEvents.Event.COMPLETE,
                    adMetadata.adViewabilityModel
                )
            else -> {}
        }
    }

    /**
     * Resume, pause and the two buffering handlers each forward one fixed tracking event with the
     * ad's viewability model and keep no state.
     */
    private fun adResume(
        adMetadata: SureStreamAdMetadata
    ) {
        adViewabilityMeasurement.onViewabilityTrackingModelEvent(
            TrackingEvents.Event.RESUME,
            adMetadata.adViewabilityModel
        )
    }

    private fun adPause(
        adMetadata: SureStreamAdMetadata
    ) {
        adViewabilityMeasurement.onViewabilityTrackingModelEvent(
            TrackingEvents.Event.PAUSE,
            adMetadata.adViewabilityModel
        )
    }

    private fun adBufferingStart(
        adMetadata: SureStreamAdMetadata
    ) {
        adViewabilityMeasurement.onViewabilityTrackingModelEvent(
            TrackingEvents.Event.BUFFERING_START,
            adMetadata.adViewabilityModel
        )
    }

    private fun adBufferingEnd(
        adMetadata: SureStreamAdMetadata
    ) {
        adViewabilityMeasurement.onViewabilityTrackingModelEvent(
            TrackingEvents.Event.BUFFERING_END,
            adMetadata.adViewabilityModel
        )
    }

    private fun reportVideoAdClick() {
        // A click needs no ad metadata and is reported as a click-through only.
        adViewabilityMeasurement.reportClickThrough()
    }

    override fun onDestroy() {
        // The measurement is destroyed before the base presenter's own teardown.
        adViewabilityMeasurement.destroy()
        super.onDestroy()
    }
}
