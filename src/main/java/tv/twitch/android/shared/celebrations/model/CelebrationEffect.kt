/*
 * Lists the celebration effect kinds, including UNKNOWN. @Keep preserves the constant names.
 */
package tv.twitch.android.shared.celebrations.model

import androidx.annotation.Keep

@Keep
enum class CelebrationEffect {
    FIREWORKS,
    RAIN,
    FLAMETHROWER,
    UNKNOWN,
}
