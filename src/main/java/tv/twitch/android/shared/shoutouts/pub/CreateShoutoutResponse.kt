package tv.twitch.android.shared.shoutouts.pub

import io.reactivex.Single

/**
 * The result of a shoutout command: no error code on success; the cooldown's end as the server
 * wrote it, if one applies.
 */
data class CreateShoutoutResponse(
    val errorCode: CreateShoutoutErrorCode?,
    val cooldownEndsAtStr: String?,
)

enum class CreateShoutoutErrorCode {
    UNKNOWN,
    INVALID_TARGET_CHANNEL,
    INVALID_SOURCE_CHANNEL,
    INVALID_BROADCASTER,
    CANNOT_SHOUTOUT_BROADCASTER,
    PERMISSION_DENIED,
    OFFLINE_BROADCASTER,
    MAX_SHOUTOUTS_REACHED,
    ALREADY_SHOUTING_OUT,
    CANNOT_SHOUTOUT_CHANNEL,
}

interface IShoutoutsApi {
    fun createShoutout(channelLogin: String, sourceLogin: String, targetLogin: String): Single<CreateShoutoutResponse>

    fun getShoutoutHighlightStatus(targetLogin: String): Single<ShoutoutHighlightStatusResponse>
}
