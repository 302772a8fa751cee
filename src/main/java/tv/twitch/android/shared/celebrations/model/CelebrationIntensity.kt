package tv.twitch.android.shared.celebrations.model

import androidx.annotation.Keep

/**
 * How big a celebration is, from the smallest to the largest. Gson matches constants by name;
 * the debug menus list them in this order.
 */
@Keep
enum class CelebrationIntensity {
    CUTE,
    NOICE,
    COOL,
    WOW,
    POG_CHAMP,
    OMEGA_POG,
    EXTINCTION_EVENT,
    UNKNOWN,
}
