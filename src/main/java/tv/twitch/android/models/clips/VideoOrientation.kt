/*
 * Pairs each video orientation with the lowercase value used for tracking.
 */
package tv.twitch.android.models.clips

enum class VideoOrientation(val trackingValue: String) {
    Vertical("vertical"),
    Horizontal("horizontal")
}
