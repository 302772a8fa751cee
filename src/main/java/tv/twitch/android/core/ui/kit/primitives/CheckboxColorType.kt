package tv.twitch.android.core.ui.kit.primitives

/**
 * The tint of a [Checkbox]: the theme's, or the one for use over video. Declaration order is the
 * index read from the checkboxColorType attribute.
 */
enum class CheckboxColorType {
    THEMED,
    OVERLAY
}
