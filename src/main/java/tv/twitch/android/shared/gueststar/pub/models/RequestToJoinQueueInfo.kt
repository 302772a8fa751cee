/*
 * Holds a channel's join-queue state: size, status, mode, own membership, audio-only mode and
 * entry requirements.
 */
package tv.twitch.android.shared.gueststar.pub.models

data class RequestToJoinQueueInfo(
    private val channelId: String,
    val size: Int,
    val queueStatus: QueueStatus,
    val queueUserMode: QueueUserMode,
    val isSelfInQueue: Boolean,
    val isAudioOnlyMode: Boolean,
    val minFollowLength: MinFollowLength,
    val minSubLengthMonths: Int
)
