package tv.twitch.android.shared.analytics

import org.json.JSONArray
import tv.twitch.android.models.tags.Tag

/**
 * The tags' tracking strings as a JSON array, in list order.
 */
fun List<Tag>.getTrackingString(): String = JSONArray(map { it.trackingString }).toString()

@JvmName("trackingStringOf")
fun getTrackingString(tags: List<Tag>): String = tags.getTrackingString()
