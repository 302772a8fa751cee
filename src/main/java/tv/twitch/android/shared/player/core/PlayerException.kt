/*
 * Player errors; the network case also keeps the response code.
 */
package tv.twitch.android.shared.player.core

sealed class PlayerException(message: String?) : Exception(message) {

    class Network(private val exception: Exception, val responseCode: Int) : PlayerException(exception.message)
}
