/*
 * Runs CorePlayer under Robolectric with a player built by one factory: every experiment is off,
 * the listener is idle and the playback view is always available with no surface. Each test drives
 * the player only through its public calls. It then drains the main looper so posted callbacks run
 * before the assertions check playback state, the chosen quality or the audio level. The three
 * cases are a quality chosen before the renditions are parsed, an MP4 opened before its view
 * exists, and mute kept across a teardown.
 */
package tv.twitch.android.shared.player.core

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.view.Surface
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.twitch.android.network.graphql.idle
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.CorePlayerAdaptiveAutoQualityExperiment
import tv.twitch.android.provider.experiments.helpers.CorePlayerSynchronizedReleaseExperiment
import tv.twitch.android.provider.experiments.helpers.ParseAdPlayerEventExperiment
import tv.twitch.android.shared.analytics.RecordingAnalytics
import tv.twitch.android.shared.analytics.ResourceAllocatorTracker
import tv.twitch.android.shared.analytics.location.AppLocationMonitor
import tv.twitch.android.shared.player.AutoQualityPreferences
import tv.twitch.android.shared.player.HlsMetadataTracker
import tv.twitch.android.shared.player.PlayerInteractionTracker
import tv.twitch.android.shared.player.parsers.PlayerMetadataParser

@RunWith(RobolectricTestRunner::class)
class CorePlayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Two renditions, the 1080p60 source and 720p. The text itself is handed to open with the HLS
     * type, and the first test asks for the NAME 720p.
     */
    private val masterPlaylist = """
        #EXTM3U
        #EXT-X-MEDIA:TYPE=VIDEO,GROUP-ID="chunked",NAME="1080p60 (source)",AUTOSELECT=YES,DEFAULT=YES
        #EXT-X-STREAM-INF:BANDWIDTH=6000000,RESOLUTION=1920x1080,CODECS="avc1.64002A,mp4a.40.2",VIDEO="chunked",FRAME-RATE=60.000
        https://localhost/chunked.m3u8
        #EXT-X-MEDIA:TYPE=VIDEO,GROUP-ID="720p30",NAME="720p",AUTOSELECT=YES,DEFAULT=YES
        #EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720,CODECS="avc1.4D401F,mp4a.40.2",VIDEO="720p30",FRAME-RATE=30.000
        https://localhost/720p30.m3u8
    """.trimIndent()

    /**
     * Builds a fresh player for each test so that no mute, quality or view state carries from one
     * test into another.
     */
    private fun corePlayer(): CorePlayer {
        val analytics = RecordingAnalytics(context).tracker
        // A single object implements both experiment interfaces and is passed twice below, so both
        // the synchronized-release and the adaptive-auto-quality experiments report disabled.
        val off = object : CorePlayerSynchronizedReleaseExperiment, CorePlayerAdaptiveAutoQualityExperiment {
            override fun isEnabled() = false
        }
        return CorePlayer.create(
            context,
            CorePlayerLibrary(),
            PlayerMetadataParser(),
            object : ParseAdPlayerEventExperiment {
                // With both flags false, neither kind of ad event is parsed from player metadata.
                override fun shouldParseClientAdEvent() = false
                override fun shouldParseMAFAdEvent() = false
            },
            HlsMetadataTracker(analytics),
            AutoQualityPreferences(context.getSharedPreferences("quality", Context.MODE_PRIVATE)),
            PlayerInteractionTracker(context, ResourceAllocatorTracker(analytics, AppLocationMonitor())),
            idle<ExperimentHelper>(),
            off,
            off
        ).apply {
            // The default view reports available but has a null surface. Tests that need to
            // control the surface's readiness attach their own view afterwards.
            attachListener(idle<TwitchPlayerListener>())
            attachPlaybackView(object : PlaybackView {
                override fun getView() = View(context)
                override fun getSurface(): Surface? = null
                override fun isAvailable() = true
                override fun setListener(listener: PlaybackView.SurfaceListener?) {}
            })
        }
    }

    @Test
    fun aQualityAskedForBeforeTheRenditionsAreKnownIsAppliedWhenThePlayerIsReady() {
        val player = corePlayer()
        player.open(masterPlaylist, TwitchPlayer.UrlSourceType.HLS)
        // Called right after open and before any looper drain, so the renditions from the playlist
        // cannot be known yet. The test expects the request to be held and then applied.
        player.setQuality("720p", false)
        player.start()
        // Runs everything the player posted to the main thread. Without this drain the state would
        // still be whatever open and start left synchronously.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(TwitchPlayer.PlaybackState.PLAYING, player.state)
        // trackingSnapshot and currentQuality are nullable. If either is null, the assertion
        // compares null with 720p and fails.
        assertEquals("720p", player.trackingSnapshot?.currentQuality?.name)
    }

    @Test
    fun aVideoOpenedByItsAddressBeforeItsViewIsReadyPlaysOnceTheViewsSurfaceIsCreated() {
        val player = corePlayer()
        // Starts false so the player first sees a view that is not ready. The test flips it just
        // before the surface callback fires.
        var available = false
        var surfaceListener: PlaybackView.SurfaceListener? = null
        // Replaces the default view from corePlayer() with one whose availability and listener the
        // test controls.
        player.attachPlaybackView(object : PlaybackView {
            override fun getView() = View(context)
            override fun getSurface(): Surface? = null
            override fun isAvailable() = available
            override fun setListener(listener: PlaybackView.SurfaceListener?) {
                // Keeps only a non-null listener, so a later call that passes null cannot lose the
                // reference the test needs for onCreated.
                if (listener != null) surfaceListener = listener
            }
        })
        player.open(Uri.parse("https://localhost/clip.mp4"), TwitchPlayer.UrlSourceType.MP4)
        player.start()
        // The first drain lets open and start settle while the view still reports unavailable.
        shadowOf(Looper.getMainLooper()).idle()

        // The flag is set before onCreated so that any availability check the player makes while
        // handling the callback sees a ready view. SurfaceTexture(0) only backs a real Surface
        // object.
        available = true
        surfaceListener!!.onCreated(Surface(SurfaceTexture(0)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(TwitchPlayer.PlaybackState.PLAYING, player.state)
    }

    @Test
    fun aPlayerRebuiltWhileMutedComesBackAtFullVolumeOnUnmute() {
        val player = corePlayer()
        // The order is mute, teardown, then reattach a listener, so unmuteAudio runs against a
        // rebuilt player and not the one that was muted.
        player.muteAudio()
        player.teardownTwitchPlayer()
        player.attachListener(idle<TwitchPlayerListener>())

        player.unmuteAudio()

        // A delta of 0 demands exactly 1.0. Any leftover muted or partial level fails the test.
        assertEquals(1f, player.audioLevel, 0f)
    }
}
