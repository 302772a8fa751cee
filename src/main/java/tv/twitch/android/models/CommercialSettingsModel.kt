/*
 * Holds a single maximum commercial break length.
 */
package tv.twitch.android.models

data class CommercialSettingsModel (
    val maxBreakLength: Int
)
