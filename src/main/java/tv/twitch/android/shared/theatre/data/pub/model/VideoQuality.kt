/*
 * Holds a video quality label as a nullable string.
 */
package tv.twitch.android.shared.theatre.data.pub.model

data class VideoQuality(val qualityString: String?)
