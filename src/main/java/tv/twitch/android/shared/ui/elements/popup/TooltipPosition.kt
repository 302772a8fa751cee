/*
 * Eight placements that TooltipViewDelegate maps to caret drawables and constraint layouts.
 */
package tv.twitch.android.shared.ui.elements.popup

enum class TooltipPosition {
    LEFT,
    RIGHT,
    ABOVE,
    ABOVE_LEFT,
    ABOVE_RIGHT,
    BELOW,
    BELOW_LEFT,
    BELOW_RIGHT
}
