package tv.twitch.android.app.broadcast

import tv.twitch.android.app.broadcast.quality.BitrateParams
import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.shared.broadcast.ingest.IngestTestRunner

/**
 * The defaults a broadcast uses where no quality setting or ingest test result is given: the
 * stream quality's defaults (720p, 1000 kbps initial, 3000 kbps max) and the ingest test's
 * fallback server and result.
 */
object BroadcastingConstants {
    val DEFAULT_BROADCASTING_RESOLUTION = VideoResolution.RESOLUTION_720P
    val DEFAULT_ABS_BITRATE_PARAMS = BitrateParams(initialKbps = 1000, minKbps = 300, maxKbps = 3000)
    val DEFAULT_INGEST_SERVER = IngestTestRunner.FALLBACK_INGEST_SERVER
    val DEFAULT_INGEST_PARAMS = IngestTestRunner.FALLBACK_TEST_RESULT
}
