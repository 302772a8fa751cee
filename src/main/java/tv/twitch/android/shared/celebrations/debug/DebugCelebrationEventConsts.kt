/*
 * Holds the single intensity level that every debug celebration event is built with.
 */
package tv.twitch.android.shared.celebrations.debug

import tv.twitch.android.shared.celebrations.model.CelebrationIntensity

class DebugCelebrationEventConsts {
    companion object {
        val DEBUG_INTENSITY: CelebrationIntensity = CelebrationIntensity.CUTE
    }
}
