package tv.twitch.android.models.channel

/**
 * The result of granting or revoking VIP: the response, or the service's error code.
 */
sealed class VipResponse<R, E>
