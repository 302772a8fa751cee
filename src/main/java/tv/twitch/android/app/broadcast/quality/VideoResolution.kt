/*
 * Lists the four output resolutions. Each has a pixel size, string resources for display and
 * summaries, and a short analytics label. All four share the same summary strings, so those
 * strings differ only in the height and other values passed in.
 */
package tv.twitch.android.app.broadcast.quality

import androidx.annotation.StringRes
import tv.twitch.android.core.strings.R
import tv.twitch.android.util.Size

enum class VideoResolution(
    val dimensions: Size,
    @StringRes val displayName: Int,
    @StringRes val summaryName: Int,
    @StringRes val detailedSummaryName: Int,
    val analyticsName: String
) {
    RESOLUTION_360P(
        Size(640, 360),
        R.string.clip_quality_setting_360p,
        R.string.quality_summary,
        R.string.detailed_quality_summary,
        "360p"
    ),
    RESOLUTION_480P(
        Size(854, 480),
        R.string.clip_quality_setting_480p,
        R.string.quality_summary,
        R.string.detailed_quality_summary,
        "480p"
    ),
    RESOLUTION_720P(
        Size(1280, 720),
        R.string.clip_quality_setting_720p,
        R.string.quality_summary,
        R.string.detailed_quality_summary,
        "720p"
    ),
    RESOLUTION_1080P(
        Size(1920, 1080),
        R.string.clip_quality_setting_1080p,
        R.string.quality_summary,
        R.string.detailed_quality_summary,
        "1080p"
    );

    /**
     * Gives each resolution a multiplier relative to 360p, equal to or rounded from its height
     * divided by 360: 480p gives 1.33, 720p gives 2 and 1080p gives 3.
     */
    fun toScaleFactor() = when (this) {
        RESOLUTION_360P -> 1f
        RESOLUTION_480P -> 1.33f
        RESOLUTION_720P -> 2f
        RESOLUTION_1080P -> 3f
    }
}
