/*
 * Pushes ad events through a PublishProcessor into TheatreAdsStateProviderImpl. Subscriptions
 * opened at construction record every detailed state and interruptive flag. Each recorded list
 * starts with the state seen before any event. Adjacent equal states appear only once, so an event
 * that changes nothing adds no entry. The three tests cover audio pause and end, a stitched
 * SureStream pod that ends only on its final completion while a DisplayAd.End is ignored, and an
 * ad error clearing an active ad.
 */
package tv.twitch.android.shared.ads

import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.AdFormat
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.models.ads.VideoAdType
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.shared.ads.models.PlayerAdTrackingSnapshot
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.AudioAd
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.pub.TheatreAdsState

@RunWith(RobolectricTestRunner::class)
class TheatreAdsStateProviderImplTest {
    private val adEvents = PublishProcessor.create<AdEvent>()
    private val provider = TheatreAdsStateProviderImpl(adEvents)
    /**
     * These subscribe during field initialisation, before any push, so the initial state is the
     * first recorded value.
     */
    private val states = provider.getDetailedAdState().test()
    private val interruptive = provider.isInterruptiveAdActive().test()

    private fun push(event: AdEvent) {
        adEvents.onNext(event)
        // Drains the main looper so the state for this event is recorded before the next push.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun audioAd() = AudioAd(
        "ad-1", 15, "https://ads.example/a.mp3", TrackingEvents(), listOf("https://ads.example/imp"),
        emptyList(), "Advertiser", "https://ads.example/c.png", null, TrackingEvents(), null, 1, null, null
    )

    /**
     * Only the position varies between calls. In the pod test, completing position 1 keeps the ad
     * active and completing position 2 ends it.
     */
    private fun sureStream(position: Int) = SureStreamAdMetadata(
        "ss-$position", "session", null, null, AdBreakPosition.Midroll, position, 2, 30.0,
        AdFormat.StandardVideoAd, null, null, null
    )

    /**
     * Fixed tracking data attached to SureStream start and completion events; no assertion reads
     * it.
     */
    private val snapshot = PlayerAdTrackingSnapshot(
        contentMode = null, playbackSessionId = null, playerImplementation = PlayerImplementation.Core,
        isFallbackPlayer = false, videoRequestPlayerType = null, position = AdBreakPosition.Midroll, timebreak = 0,
        channel = null, videoSessionId = null, isPlayerVisible = true, playerVolume = 1f, isPlayerMuted = false
    )

    @Test
    fun audioAdIsInterruptiveWhilePlayingAndPausingAndEndsOnItsEnd() {
        push(AdEvent.AudioAd.Start(audioAd()))
        push(AdEvent.AudioAd.AdPause)
        push(AdEvent.AudioAd.End)

        // The boolean is the paused flag: Start gives AudioAdActive(false), AdPause gives
        // AudioAdActive(true), and End returns to NoAdActive.
        assertEquals(
            listOf(TheatreAdsState.NoAdActive, TheatreAdsState.AudioAdActive(false), TheatreAdsState.AudioAdActive(true), TheatreAdsState.NoAdActive),
            states.values()
        )
        // Pausing leaves the ad interruptive, so only Start and End change this stream: false,
        // true, false.
        assertEquals(listOf(false, true, false), interruptive.values())
    }

    @Test
    fun stitchedPodEndsOnlyWithItsLastAdAndAStrayEndOfAnotherKindIsIgnored() {
        push(AdEvent.SureStream.AdPlaybackStarted(sureStream(1), snapshot))
        push(AdEvent.SureStream.AdPlaybackCompleted(sureStream(1), snapshot))
        push(AdEvent.DisplayAd.End)
        push(AdEvent.SureStream.AdPause(sureStream(2)))
        push(AdEvent.SureStream.AdPlaybackCompleted(sureStream(2), snapshot))

        // Completing ad 1 and the DisplayAd.End add nothing. AdPause for ad 2 gives the paused
        // state, and its completion ends the pod.
        assertEquals(
            listOf(
                TheatreAdsState.NoAdActive,
                TheatreAdsState.VideoAdActive(false, VideoAdType.SureStream),
                TheatreAdsState.VideoAdActive(true, VideoAdType.SureStream),
                TheatreAdsState.NoAdActive
            ),
            states.values()
        )
    }

    @Test
    fun anAdErrorClearsWhateverIsActive() {
        push(AdEvent.AudioAd.Start(audioAd()))
        push(AdEvent.DisplayAd.End)
        push(AdEvent.AdErrorEvent.ErrorCreatingAdSessionContext)

        // A DisplayAd.End does not end an audio ad, but an ad error returns straight to
        // NoAdActive.
        assertEquals(
            listOf(TheatreAdsState.NoAdActive, TheatreAdsState.AudioAdActive(false), TheatreAdsState.NoAdActive),
            states.values()
        )
    }
}
