/*
 * Holds uptime in seconds and total memory usage for the game overlay.
 */
package tv.twitch.android.broadcast.debug

data class BroadcastDebugInfo(
    val uptime: Long,
    val totalMemoryUsage: Float
)
