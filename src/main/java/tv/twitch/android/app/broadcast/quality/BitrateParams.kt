/*
 * Holds a starting bitrate with its lower and upper bounds, in kbps.
 */
package tv.twitch.android.app.broadcast.quality

data class BitrateParams(val initialKbps: Int, val minKbps: Int, val maxKbps: Int)
