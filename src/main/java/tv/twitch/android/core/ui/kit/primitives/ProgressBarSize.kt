/*
 * The size choices of a progress bar, in declaration order.
 */
package tv.twitch.android.core.ui.kit.primitives

enum class ProgressBarSize {
    SMALL,
    DEFAULT,
    LARGE
}
