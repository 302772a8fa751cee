/*
 * Names stream update events, each paired with its string form.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

enum class UpdateStreamEvent(val stringValue: String) {
    START("START"),
    PLAY("PLAY"),
    PAUSE("PAUSE"),
    STOP("STOP"),
    OFFLINE_STOP("OFFLINE_STOP")
}
