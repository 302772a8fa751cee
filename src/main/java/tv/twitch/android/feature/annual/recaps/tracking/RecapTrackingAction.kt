/*
 * Action kinds; value is the string sent in the action field.
 */
package tv.twitch.android.feature.annual.recaps.tracking

enum class RecapTrackingAction(val value: String) {
    SHOWN("shown"),
    LOADING("loading"),
    ERROR("error"),
    DISMISS("dismiss"),
    SHARE("share")
}
