/*
 * Wraps a single integer count in a data class, giving value equality.
 */
package tv.twitch.android.models.clips

data class ClipCountModel (
    val count: Int
)
