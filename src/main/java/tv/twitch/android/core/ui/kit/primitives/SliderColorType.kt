package tv.twitch.android.core.ui.kit.primitives

/**
 * The colours of a slider: the theme's, or white for use over video.
 */
enum class SliderColorType {
    THEMED,
    OVERLAY
}
