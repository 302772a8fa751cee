/*
 * Maps each chat widget size to a size percentage, with HIDDEN at zero.
 */
package tv.twitch.android.shared.messageinput.pub

enum class ChatWidgetSize(val sizePercent: Int) {
    HIDDEN(0),
    PORTRAIT_COMPACT(25),
    PORTRAIT_DEFAULT(40),
    LANDSCAPE_DEFAULT(50)
}
