/*
 * Closed set of four stateless error codes; being sealed, an exhaustive when over them needs no
 * else branch.
 */
package tv.twitch.android.models.broadcast

sealed class VideoStreamSettingsErrorCode {
    object ChannelNotFound : VideoStreamSettingsErrorCode()
    object PermissionDenied : VideoStreamSettingsErrorCode()
    object InvalidArgument : VideoStreamSettingsErrorCode()
    object Unknown : VideoStreamSettingsErrorCode()
}
