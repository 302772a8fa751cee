/*
 * Models the events of an IRL broadcast's life: starting, started, stream info, end, bandwidth
 * warnings and stats, fatal and camera errors, start failures and encoder frames. Most cases are
 * data classes compared by value or singleton objects. StartFailed nests its own sealed split, so
 * a handler can match any start failure at once or branch on the stream key case versus the
 * generic one, whose error may be null. The two bandwidth classes hand-write equals, hashCode and
 * toString around a single private nullable field.
 */
package tv.twitch.android.shared.broadcast.solution

import tv.twitch.android.app.broadcast.IrlBroadcastParams
import tv.twitch.android.shared.broadcast.ivs.sdk.models.BroadcastSolutionError
import tv.twitch.android.shared.broadcast.models.BandwidthStat
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.StreamKeyErrorType

sealed class IrlBroadcastSolutionEvent {
    object StreamStarted : IrlBroadcastSolutionEvent()
    /**
     * archiveVideoId is private, yet as a constructor property it still counts in equals,
     * hashCode, toString and copy.
     */
    data class StreamInfoReceived(val streamId: Long, private val archiveVideoId: Long?) : IrlBroadcastSolutionEvent()
    data class StreamEnded(val error: BroadcastSolutionError?) : IrlBroadcastSolutionEvent()

    class BandwidthWarningReceived protected constructor() : IrlBroadcastSolutionEvent() {
        private var error: BroadcastSolutionError? = null

        /**
         * Two instances are equal when their error fields are equal, including when both are null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BandwidthWarningReceived) return false
            return error == other.error
        }

        override fun hashCode(): Int = error!!.hashCode()

        override fun toString(): String = "BandwidthWarningReceived(error=$error)"
    }

    class BandwidthStatsReceived protected constructor() : IrlBroadcastSolutionEvent() {
        private var stats: BandwidthStat? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BandwidthStatsReceived) return false
            return stats == other.stats
        }

        override fun hashCode(): Int = stats!!.hashCode()

        override fun toString(): String = "BandwidthStatsReceived(stats=$stats)"
    }

    data class FatalErrorOccurred(val error: BroadcastSolutionError) : IrlBroadcastSolutionEvent()
    object CameraAccessErrorOccurred : IrlBroadcastSolutionEvent()
    /**
     * Both properties are private, so callers cannot read them, but they still take part in
     * equality and toString.
     */
    data class StartingStream(private val startData: IrlBroadcastParams, private val sessionId: String) : IrlBroadcastSolutionEvent()

    sealed class StartFailed : IrlBroadcastSolutionEvent() {
        data class StreamKey(val streamKeyError: StreamKeyErrorType) : StartFailed()
        data class Generic(val error: BroadcastSolutionError?) : StartFailed()
    }

    object EncoderFrameProduced : IrlBroadcastSolutionEvent()
}
