/*
 * Two-outcome result of sending a cheer, with no payload in either case.
 */
package tv.twitch.android.models.bits

sealed class SendCheerResponse {
    object Error : SendCheerResponse()
    object Success : SendCheerResponse()
}
