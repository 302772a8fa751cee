/*
 * Records ad completion times in the "videoads" preferences file, keeping the latest time overall,
 * the latest time per break position and, for prerolls, the latest time per channel. The readers
 * return 0 for any time that was never stored. Each preroll write first prunes every channel entry
 * that is more than thirty seconds older than the new time.
 */
package tv.twitch.android.shared.video.ads.sdk.utils

import android.content.Context
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.preferences.SharedPreferencesFile

class VideoAdPrefs @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "videoads") {

    fun updateLastAdCompleteTime(
        adPosition: AdBreakPosition,
        channelId: Int
    ) {
        // A single Date supplies the time, so every key written here gets the same millisecond
        // value.
        Date().apply {
            updateLong(LAST_AD_COMPLETION_TIME_KEY, time)
            // The key is the base key plus the position's string form, joined by an underscore.
            updateLong(getKeyWithAdPosition(adPosition), time)
            // cache preroll times per channel, dropping entries older than thirty seconds:
            // "channel_preroll_1234" : 1608618664546
            if (adPosition == AdBreakPosition.Preroll) {
                val preRollsSeen =
                    preferences.all.mapNotNull {
                        when {
                            it.key.startsWith("channel_preroll")
                                && it.value is Long ->
                                (it.value as? Long)?.let { value ->
                                    it.key to value
                                }
                            else -> null
                        }
                    }
                preRollsSeen.forEach { (key: String, value: Long) ->
                    val additionalThirtySeconds = 30 * 1000L
                    // For example, a new time of 1608618700000 against a stored 1608618664546
                    // differs by 35454 ms, which exceeds 30000, so that entry is removed.
                    if (time > value + additionalThirtySeconds) {
                        remove(key)
                    }
                }
                // The current channel is written after pruning, so its new time always survives.
                updateLong(getKeyForChannel(channelId), time)
            }
        }
    }

    companion object {
        private const val LAST_AD_COMPLETION_TIME_KEY = "lastAdCompletionTime"
    }

    fun getLastWatchedTime(): Long = getLong(LAST_AD_COMPLETION_TIME_KEY, 0)

    fun getLastWatchedPrerollTime(channelId: Int): Long =
        getLong(getKeyForChannel(channelId), 0)

    private fun getKeyWithAdPosition(adPosition: AdBreakPosition): String =
        "${LAST_AD_COMPLETION_TIME_KEY}_$adPosition"

    /**
     * The key starts with "channel_preroll", the prefix that the pruning scan matches.
     */
    fun getKeyForChannel(channelId: Int): String = "channel_preroll_$channelId"
}
