/*
 * Maps each broadcast overlay error case to the string resource shown for it.
 */
package tv.twitch.android.shared.broadcast.models

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R

enum class BroadcastOverlayErrorAlert(@StringRes val errorStringRes: Int) {
    /**
     * Default resolves through the imported core strings R, the same resources the other entries
     * name by full path.
     */
    Default(R.string.broadcast_ended),
    LostConnection(tv.twitch.android.core.strings.R.string.stream_lost_connection_error_message),
    BadNetworkConnection(tv.twitch.android.core.strings.R.string.stream_bad_network_connection_error_message),
    StartStreamFailedAndMustWait(tv.twitch.android.core.strings.R.string.stream_cannot_start_stream_error_message),
    StartStreamFailedAndCanRetry(tv.twitch.android.core.strings.R.string.stream_failed_to_start_error)
}
