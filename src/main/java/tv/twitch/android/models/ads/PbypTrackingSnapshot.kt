package tv.twitch.android.models.ads

/**
 * The picture-by-picture player's values at the moment a tracking event is pushed.
 */
data class PbypTrackingSnapshot(
    val isPlayerMuted: Boolean,
    val pbypPlayerPlaySessionId: String,
    val pbypPlayerLatency: Long,
    val commercialId: String?,
    val gameId: String?
)
