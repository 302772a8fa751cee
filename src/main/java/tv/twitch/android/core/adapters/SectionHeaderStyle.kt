/*
 * The two styles a list section's header can be drawn in.
 */
package tv.twitch.android.core.adapters

enum class SectionHeaderStyle {
    CLASSIC,
    NEW
}
