package tv.twitch.android.shared.analytics

import org.json.JSONArray

/**
 * The strings as a JSON array, the form that list-valued event properties are sent in.
 */
fun List<String>.toJsonStringArray(): String = JSONArray(this).toString()
