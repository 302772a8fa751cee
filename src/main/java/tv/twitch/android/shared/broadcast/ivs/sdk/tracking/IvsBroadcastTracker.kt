/*
 * Forwards analytics events from the broadcast SDK to the app's analytics tracker. forwardEvent
 * parses the event's JSON payload into a map. If parsing fails, it reports a non-fatal error and
 * drops the event. A missing or empty sdk_version is reported, but the event is still sent. Before
 * tracking, it adds a fixed customer id and the signed-in user's id to the map.
 */
package tv.twitch.android.shared.broadcast.ivs.sdk.tracking

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.broadcast.ivs.sdk.R
import tv.twitch.android.util.LogArg

class IvsBroadcastTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val gson: Gson,
    private val twitchAccountManager: TwitchAccountManager,
) {

    companion object {
        private const val SDK_VERSION_KEY = "sdk_version"
        private const val CUSTOMER_ID_KEY = "customer_id"
        private const val CUSTOMER_ID_VALUE = "twitch"
        private const val CHANNEL_ID_KEY = "channel_id"
        private const val PARTICIPANT_ID_KEY = "participant_user_id"
    }

    /**
     * Keys added here overwrite any same-named keys already in the payload, so a payload carrying
     * customer_id "abc" is sent with "twitch".
     */
    fun forwardEvent(event: String, jsonPayload: String) {
        val payload: MutableMap<String, Any> = try {
            // The anonymous TypeToken subclass keeps the generic Map<String, Any> type at runtime,
            // so Gson can read the top-level JSON object into a map.
            val type = object : TypeToken<Map<String, Any>>() {}.type
            gson.fromJson(jsonPayload, type)
        } catch (e: JsonSyntaxException) {
            CrashReporterUtil.logNonFatalException(
                e,
                R.string.failed_to_parse_analytics_payload,
                LogArg.Safe(event)
            )
            return
        }
        val sdkVersion = payload[SDK_VERSION_KEY]
        // A non-string value such as a number also fails this check, and the event is still
        // tracked afterwards.
        if (sdkVersion !is String || sdkVersion.isEmpty()) {
            CrashReporterUtil.logNonFatalException(
                IllegalArgumentException("failed to find broadcast sdk verison"),
                R.string.failed_to_find_broadcast_sdk_version,
                LogArg.Safe(event)
            )
        }

        // Set the customer_id key to a static "twitch" value.
        payload[CUSTOMER_ID_KEY] = CUSTOMER_ID_VALUE

        payload[CHANNEL_ID_KEY] = twitchAccountManager.getUserId().toString()
        payload[PARTICIPANT_ID_KEY] = twitchAccountManager.getUserId().toString()
        analyticsTracker.trackEvent(event, payload)
    }
}
