/*
 * Failed VipResponse outcome carrying only an error code of type E.
 */
package tv.twitch.android.models.channel

data class Failure<R, E>(val errorCode: E) : VipResponse<R, E>()
