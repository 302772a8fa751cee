package tv.twitch.android.shared.celebrations.model

import androidx.annotation.Keep

/**
 * Where a celebration plays. Gson matches constants by name.
 */
@Keep
enum class CelebrationArea {
    VIDEO,
}
