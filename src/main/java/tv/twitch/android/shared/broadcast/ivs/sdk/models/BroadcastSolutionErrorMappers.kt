package tv.twitch.android.shared.broadcast.ivs.sdk.models

import com.amazonaws.ivs.broadcast.BroadcastException

/**
 * The SDK's error as the broadcast solutions report it: the detail as the message, with the
 * exception's uid, code and error value.
 */
fun BroadcastException.toBroadcastError(): BroadcastSolutionError =
    BroadcastSolutionError(
        codeName = detail ?: "TTV_EC_UNKNOWN_ERROR",
        message = detail ?: "TTV_EC_UNKNOWN_ERROR",
        uid = uid,
        code = code,
        value = error,
    )

/**
 * The common exception with the same uid, code and value, or null when the error is none of them.
 */
fun BroadcastSolutionError.toCommonException(): CommonBroadcastException? =
    CommonBroadcastException.entries.firstOrNull {
        it.uid == uid && it.code == code && it.value == value
    }
