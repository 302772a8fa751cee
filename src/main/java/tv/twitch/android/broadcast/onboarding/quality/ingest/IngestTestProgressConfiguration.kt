package tv.twitch.android.broadcast.onboarding.quality.ingest

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether the ingest test screen runs the first test of the setup flow or a forced re-run.
 */
sealed class IngestTestProgressConfiguration : Parcelable {
    @Parcelize
    object InitialIngestTest : IngestTestProgressConfiguration()

    @Parcelize
    object IngestTestRerun : IngestTestProgressConfiguration()
}
