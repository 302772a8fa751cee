/*
 * Turns a raw analytics event JSON into display strings: its name, a sorted property listing and a
 * clock time. Global properties gathered at construction serve only as a set of keys to leave out
 * of the listing, unless the caller asks to show them.
 */
package tv.twitch.android.shared.analytics

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class SpadeEventMapper @Inject constructor(
    analyticsUtil: AnalyticsUtil
) {

    /**
     * Only its keys are read, to decide which properties count as global.
     */
    private val globalProperties = mutableMapOf<String, Any?>()

    init {
        globalProperties.putAll(analyticsUtil.staticGlobalProperties)
        analyticsUtil.addChangingDefaultPropertiesIfNotPresent(
            globalProperties,
            "123",
            null
        )
    }

    fun toSpadeDebugEvent(eventJsonObject: JSONObject, showGlobalProperties: Boolean): SpadeDebugEvent {
        val propertiesObject = extractPropertiesAsJsoObject(eventJsonObject)
        val properties = extractProperties(propertiesObject, showGlobalProperties)
        val name = eventJsonObject.optString("event", "Unknown")
        val time = extractFormattedTimestamp(propertiesObject.optLong("time"))

        return SpadeDebugEvent(time, name, properties)
    }

    /**
     * A missing or non-object "properties" entry yields a one-entry object under the key Error, so
     * the listing shows that message and the time comes out empty.
     */
    private fun extractPropertiesAsJsoObject(eventJson: JSONObject): JSONObject {
        try {
            return eventJson.getJSONObject("properties")
        } catch (e: JSONException) {
            e.printStackTrace()
            return JSONObject().put("Error", "Could not parse properties")
        }
    }

    /**
     * Example: properties {"b":2,"a":1} with no global keys give "\ta: 1\n\tb: 2"; sorting the
     * keys keeps the order stable.
     */
    private fun extractProperties(
        propertiesObject: JSONObject,
        showGlobalProperties: Boolean
    ): String {
        val keys = mutableListOf<String>()
        propertiesObject.keys().forEach {
            keys.add(it)
        }
        keys.sort()

        val stringBuilder = StringBuilder()
        keys.forEach {
            if (showGlobalProperties || !globalProperties.containsKey(it)) {
                if (stringBuilder.isNotEmpty()) stringBuilder.append("\n")

                stringBuilder.append("\t")
                stringBuilder.append(it)
                stringBuilder.append(": ")
                stringBuilder.append(propertiesObject[it])
            }
        }

        return stringBuilder.toString()
    }

    /**
     * The time field is in seconds, and optLong yields 0 when it is absent, which gives an empty
     * string. Example: 90 formats as 00:01:30 when the device zone is UTC, because
     * SimpleDateFormat uses the default zone.
     */
    private fun extractFormattedTimestamp(timestampSeconds: Long) =
            if (timestampSeconds > 0) SimpleDateFormat("HH:mm:ss", Locale.US).format(
                Date(timestampSeconds * DateUtils.SECOND_IN_MILLIS)
            ) else ""
}
