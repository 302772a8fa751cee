/*
 * Builds a ManifestModel from one fixed master playlist parsed by extm3uParser and checks what the
 * model derives from it. The checks cover the ordered quality names, the audio-only name, the
 * session id and low-latency flag, and the playlist URL or group id for a name. The last test
 * confirms that a comma inside a quoted attribute does not split the attribute list and hide a
 * rendition.
 */
package tv.twitch.android.shared.player.network.manifest

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.manifest.ManifestModel

@RunWith(RobolectricTestRunner::class)
class ManifestModelTest {
    /**
     * Four variants in this order: 160p at 230000, source at 2000000, 720p at 3000000, and an
     * AUDIO-typed audio_only at 160000. The source has lower bandwidth than 720p, so its first
     * place cannot come from bandwidth alone.
     */
    private val playlist = listOf(
        "#EXTM3U",
        "#EXT-X-TWITCH-INFO:NODE=\"edge-1\",SERVING-ID=\"s1\",VIDEO-SESSION-ID=\"42\",FUTURE=\"true\"",
        "#EXT-X-MEDIA:TYPE=VIDEO,GROUP-ID=\"160p30\",NAME=\"160p\",AUTOSELECT=YES,DEFAULT=NO",
        "#EXT-X-STREAM-INF:BANDWIDTH=230000,RESOLUTION=284x160,CODECS=\"avc1.4D401F,mp4a.40.2\",VIDEO=\"160p30\"",
        "https://video.example/160p.m3u8",
        "#EXT-X-MEDIA:TYPE=VIDEO,GROUP-ID=\"chunked\",NAME=\"source\",AUTOSELECT=YES,DEFAULT=YES",
        "#EXT-X-STREAM-INF:BANDWIDTH=2000000,RESOLUTION=1920x1080,VIDEO=\"chunked\"",
        "https://video.example/source.m3u8",
        "#EXT-X-MEDIA:TYPE=VIDEO,GROUP-ID=\"720p30\",NAME=\"720p\",AUTOSELECT=YES,DEFAULT=NO",
        "#EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1280x720,VIDEO=\"720p30\"",
        "https://video.example/720p.m3u8",
        "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"audio_only\",NAME=\"audio_only\",AUTOSELECT=NO,DEFAULT=NO",
        "#EXT-X-STREAM-INF:BANDWIDTH=160000,CODECS=\"mp4a.40.2\",VIDEO=\"audio_only\"",
        "https://video.example/audio.m3u8",
    ).joinToString("\n")

    /**
     * The same text is passed both parsed and raw, with null as the third argument.
     */
    private fun manifest() =
        ManifestModel("https://usher.example/channel.m3u8", extm3uParser().parse(playlist), null, playlist)

    @Test
    fun qualitiesPutSourceFirstThenHigherBandwidthAndLeaveAudioOnlyOut() {
        val manifest = manifest()

        // Expected order: auto first, then source even though 2000000 < 3000000, then 720p
        // (3000000) before 160p (230000). audio_only is left out of the list but is still reported
        // by audioOnlyName.
        assertEquals(listOf("auto", "source", "720p", "160p"), manifest.qualityOptions)
        assertEquals("audio_only", manifest.audioOnlyName)
        // 42 appears only as VIDEO-SESSION-ID on the EXT-X-TWITCH-INFO line.
        assertEquals("42", manifest.videoSessionId)
        assertEquals(true, manifest.isLowLatency)
    }

    @Test
    fun aQualityPlaysItsVariantAndAutoOrAnUnknownNamePlaysTheMasterPlaylist() {
        val manifest = manifest()

        assertEquals("https://video.example/720p.m3u8", manifest.getPlaylistUrl("720p"))
        assertEquals("https://video.example/audio.m3u8", manifest.getPlaylistUrl("audio_only"))
        // Asking for auto gives the request URL with playlist_include_framerate=true appended, not
        // any variant URL.
        val master = "https://usher.example/channel.m3u8?playlist_include_framerate=true"
        assertEquals(master, manifest.getPlaylistUrl("auto"))
        // 4k matches no rendition name, so it falls back to the same master URL as auto.
        assertEquals(master, manifest.getPlaylistUrl("4k"))
        // The name 720p maps to its GROUP-ID, 720p30.
        assertEquals("720p30", manifest.getGroupId("720p"))
    }

    @Test
    fun aRenditionWhoseQuotedAttributeHoldsACommaKeepsItsQuality() {
        // Adds a CHARACTERISTICS value whose quoted text holds a comma to the 720p media line
        // only. All other lines stay as in the shared playlist.
        val text = playlist.replace(
            "NAME=\"720p\",AUTOSELECT=YES",
            "NAME=\"720p\",CHARACTERISTICS=\"public.accessibility.describes-video,public.easy-to-read\",AUTOSELECT=YES"
        )
        val manifest = ManifestModel("https://usher.example/channel.m3u8", extm3uParser().parse(text), null, text)

        // The list is identical to the unmodified playlist's, so the quoted comma neither drops
        // 720p nor changes its place.
        assertEquals(listOf("auto", "source", "720p", "160p"), manifest.qualityOptions)
        assertEquals("https://video.example/720p.m3u8", manifest.getPlaylistUrl("720p"))
    }
}
