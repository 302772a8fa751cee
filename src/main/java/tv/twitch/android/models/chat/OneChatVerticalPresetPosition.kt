/*
 * Preset vertical positions as percentages 0, 50 and 100; Center is tracked as "middle".
 */
package tv.twitch.android.models.chat

enum class OneChatVerticalPresetPosition(val percentage: Int, val trackingString: String) {
    Top(0, "top"),
    Center(50, "middle"),
    Bottom(100, "bottom");
}
