/*
 * Pairs fixed uid, code and value numbers from broadcast errors with a message for the user, so a
 * known error can be matched and explained.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.models

enum class CommonBroadcastException(
    val uid: Int,
    val code: Int,
    val value: Int,
    val description: String,
) {
    /**
     * Some entries share a uid or code, so matching needs all three numbers.
     */
    NetworkTooFarBehind(-1,20401,9,
        "The broadcast has ended because the network got too far behind. Check that you have a stable connection or reduce the broadcast bitrate."
    ),
    PreviousStreamDisconnectedImproperly(-1,0,5,
        "Could not start the stream. This can happen when the previous stream did not disconnect properly. Wait a couple seconds and then try again."
    ),
    BitrateTooHigh(103,  0, 105,
        "Send buffer exhausted. Try lowering bitrate."
    ),
    EOF(207, 0, -1,
        "EOF"
    ),
    FailedToRecoverStream(405, 0, 107,
        "Attempted to recv after receiving shutdown from peer"
    ),
}
