/*
 * Lists content kinds, each paired with the string sent for it in tracking; STORY maps to
 * "stories".
 */
package tv.twitch.android.models

import androidx.annotation.Keep

@Keep
enum class ContentType(
    val trackingString: String
) {
    LIVE("live"),
    CLIP("clip"),
    STORY("stories"),
    VOD("vod"),
    GAME("game"),
    HOSTING("hosting"),
    OFFLINE("offline"),
    BROWSE_VERTICAL_SELECTOR("vertical_selector"),
    TAG("tag"), SCHEDULE("schedule"),
    UNKNOWN("unknown")
}
