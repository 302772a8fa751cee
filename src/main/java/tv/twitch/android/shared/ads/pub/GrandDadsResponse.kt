/*
 * A result is either AdContextUnavailable or Success with a radToken, a decline flag and an
 * optional reason.
 */
package tv.twitch.android.shared.ads.pub

sealed class GrandDadsResponse {

    object AdContextUnavailable : GrandDadsResponse()

    data class Success(val radToken: String, val shouldDecline: Boolean, val reason: String?) :
        GrandDadsResponse()
}
