/*
 * Names kinds of tap target, each carrying a fixed lowercase tracking string.
 */
package tv.twitch.android.models.discovery

enum class TapTargetType(private val trackingString: String) {
    VIDEO_THUMBNAIL("video_thumbnail"),
    USER_THUMBNAIL("user_thumbnail"),
    GAME_BOXART("game_boxart"),
    CARD("card"),
    CREATE("create"),
    LEARN_MORE("learn_more"),
    TAG("tag"),
    ;

    /**
     * Returns the private constructor string unchanged.
     */
    fun toTrackingString() = trackingString
}
