/*
 * An immutable data class carrying a player name, with value equality.
 */
package tv.twitch.android.feature.theatre.debug

data class VideoDebugStaticData(
    val playerName: String
)
