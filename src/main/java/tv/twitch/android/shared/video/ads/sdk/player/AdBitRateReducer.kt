/*
 * Caps an ad bitrate in two steps. NetworkManager's reduction runs first, then a ceiling chosen by
 * device experience is applied to what it returns.
 */
package tv.twitch.android.shared.video.ads.sdk.player

import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.shared.video.ads.sdk.NetworkManager

class AdBitRateReducer @Inject constructor(private val networkManager: NetworkManager, private val experience: Experience) {

    fun getMaxBitrate(bitrate: Int) = reduceBitRate(bitrate)

    private fun reduceBitRate(bitrate: Int): Int {
        val reducedBitRate = networkManager.reduceBitrate(bitrate)
        return reduceBitRateForExperience(reducedBitRate)
    }

    private fun reduceBitRateForExperience(bitrate: Int): Int {
        return when {
            // Phones cap at 1500 and tablets at 3500. For example, 2000 on a phone becomes 1500
            // and 1200 stays 1200. Other experiences pass through unchanged.
            experience.isPhone() -> bitrate.takeUnless { it > 1500 } ?: 1500
            experience.isTablet() -> bitrate.takeUnless { it > 3500 } ?: 3500
            else -> bitrate
        }
    }
}
