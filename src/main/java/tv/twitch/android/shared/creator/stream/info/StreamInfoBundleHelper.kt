/*
 * Wraps a StreamInfoSummary in a Bundle under a fixed key, so whoever reads it must use that same
 * key.
 */
package tv.twitch.android.shared.creator.stream.info

import android.os.Bundle
import androidx.core.os.bundleOf
import javax.inject.Inject

class StreamInfoBundleHelper @Inject constructor() {
    fun createStreamInfoSummaryResultBundle(streamInfoSummary: StreamInfoSummary): Bundle {
        return bundleOf("StreamInfoSummaryBundleKey" to streamInfoSummary)
    }
}
