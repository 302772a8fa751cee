/*
 * Builds a ClipAsset whose qualities come from a ClipQualityParser over a 360 and a 720 option,
 * and checks which URL getBestUrlForQuality returns when asked for a quality the clip does not
 * offer.
 */
package tv.twitch.android.models.clips

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.ThumbnailUrlsModel

/** The clip player's choice of a clip's quality when the preferred one is not offered. */
@RunWith(RobolectricTestRunner::class)
class ClipQualityParserTest {
    @Test
    fun aPreferred900pPlaysTheNearestQualityTheClipOffers() {
        val qualities = ClipQualityParser(mutableListOf(
            ClipQualityOption("360", "https://clips-media.example/360.mp4", 30),
            ClipQualityOption("720", "https://clips-media.example/720.mp4", 30)
        ))
        val asset = ClipAsset(16.0 / 9, "a1", ClipAssetType.Source, "2026-12-15T11:00:00Z",
            ThumbnailUrlsModel(null, "", null, null), null, null, ClipCreationState.CREATED, qualities, null)

        // 900p is not offered; the 720 URL comes back, the option closer to 900 (180 below against
        // 540 below for 360).
        assertEquals("https://clips-media.example/720.mp4", asset.getBestUrlForQuality(ClipQuality.fromString("900p")))
    }
}
