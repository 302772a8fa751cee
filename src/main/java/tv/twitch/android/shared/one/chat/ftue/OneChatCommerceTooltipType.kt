/*
 * Names the commerce tooltip variants, and trackingString is the value sent to analytics.
 */
package tv.twitch.android.shared.one.chat.ftue

enum class OneChatCommerceTooltipType(val trackingString: String) {
    GIFTS("gifts"),
    SUBS("subs")
}
