/*
 * Two pre-broadcast outcomes: the stream key is missing with an error type, or a start is pending
 * with the broadcast params and key.
 */
package tv.twitch.android.shared.broadcast.solution

import tv.twitch.android.app.broadcast.IrlBroadcastParams
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType

sealed class IrlPreBroadcastStatus {
    data class StreamKeyMissing(val errorType: StreamKeyErrorType) : IrlPreBroadcastStatus()
    data class StartStreamPending(val startData: IrlBroadcastParams, val streamKey: String) : IrlPreBroadcastStatus()
}
