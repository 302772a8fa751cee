/*
 * Runs AdEdgeEligibilityFetcher against a real TheatreAdsStateProviderImpl fed from a
 * PublishProcessor, so eligibility follows the ad events pushed in. push emits an event and drains
 * the main looper before the next check reads the state. check blocks on the eligibility Single.
 * The sequence covers three cases: a video pod is eligible with nothing playing, MIXED_ADS is
 * refused for its type, and any pod is refused while an audio ad plays until that ad ends.
 */
package tv.twitch.android.shared.ad.edge

import android.os.Looper
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.shared.ad.edge.api.eligibility.AdEdgeEligibilityFetcher
import tv.twitch.android.shared.ad.edge.api.eligibility.AdEdgeEligibilityFetcher.AdEdgeAdEligibility
import tv.twitch.android.shared.ads.TheatreAdsStateProviderImpl
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AudioAd
import tv.twitch.android.shared.ads.models.edge.api.ResponseDropReason
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.vast.VastType
import tv.twitch.android.shared.theatre.data.pub.EmptyPlayerModeRepository

@RunWith(RobolectricTestRunner::class)
class AdEdgeEligibilityFetcherTest {
    private val adEvents = PublishProcessor.create<AdEvent>()
    /**
     * The same processor drives the state provider, so every push changes what the fetcher sees.
     */
    private val fetcher = AdEdgeEligibilityFetcher(null, EmptyPlayerModeRepository(), TheatreAdsStateProviderImpl(adEvents))

    private fun push(event: AdEvent) {
        adEvents.onNext(event)
        // Idling runs the state update posted to the main looper; without it a check could read
        // the state from before the event.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * blockingGet returns the eligibility result for the type, or throws if the Single errors.
     */
    private fun check(type: VastType) = fetcher.checkVastEligibility(type).blockingGet()

    @Test
    fun podIsDroppedWhileAnotherAdPlaysAndForAnUnknownVastType() {
        // Only the Start event reads this ad; its field values are not checked.
        val audioAd = AudioAd(
            "ad-1", 15, "https://ads.example/a.mp3", TrackingEvents(), listOf("https://ads.example/imp"),
            emptyList(), "Advertiser", "https://ads.example/c.png", null, TrackingEvents(), null, 1, null, null
        )
        assertEquals(AdEdgeAdEligibility.Eligible, check(VastType.VIDEO_ADS))
        // The type check applies even with no ad playing: MIXED_ADS is refused with
        // INVALID_VAST_TYPE.
        assertEquals(AdEdgeAdEligibility.Ineligible(ResponseDropReason.INVALID_VAST_TYPE), check(VastType.MIXED_ADS))

        push(AdEvent.AudioAd.Start(audioAd))
        // While the audio ad is active, even the otherwise eligible VIDEO_ADS is refused with
        // ACTIVE_AD_PLAYING.
        assertEquals(AdEdgeAdEligibility.Ineligible(ResponseDropReason.ACTIVE_AD_PLAYING), check(VastType.VIDEO_ADS))

        push(AdEvent.AudioAd.End)
        // After End the state is clear again, and AUDIO_ADS is accepted.
        assertEquals(AdEdgeAdEligibility.Eligible, check(VastType.AUDIO_ADS))
    }
}
