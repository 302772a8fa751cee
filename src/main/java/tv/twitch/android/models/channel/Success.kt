/*
 * Successful VipResponse outcome carrying a response payload of type R.
 */
package tv.twitch.android.models.channel

data class Success<R, E>(val response: R) : VipResponse<R, E>()
