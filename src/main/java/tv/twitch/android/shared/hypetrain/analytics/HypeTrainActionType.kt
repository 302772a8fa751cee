/*
 * Interaction kinds for hype train card analytics; only a click is defined.
 */
package tv.twitch.android.shared.hypetrain.analytics

enum class HypeTrainActionType(val trackingValue: String) {
    Click("click")
}
