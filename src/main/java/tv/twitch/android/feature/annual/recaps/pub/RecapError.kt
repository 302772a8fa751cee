/*
 * Error kinds for analytics; value is sent as action_details.
 */
package tv.twitch.android.feature.annual.recaps.pub

enum class RecapError(val value: String) {
    LOADING("loading"),
    SHARE("share")
}
