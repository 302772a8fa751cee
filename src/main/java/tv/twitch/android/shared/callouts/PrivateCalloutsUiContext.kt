/*
 * Names the two UI contexts of a callout, each with its string value.
 */
package tv.twitch.android.shared.callouts

enum class PrivateCalloutsUiContext(val value: String) {
    PrivateCallout("private_callout"), PrivateCalloutChat("private_callout_chat")
}
