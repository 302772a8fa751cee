/*
 * Flags analytics events that look like repeats of one already seen, shown as a toast and logged
 * as an error, only while debug analytics toasts are enabled. Each event gets a key built from its
 * name, its client_time property and, for some event names, the values of extra properties listed
 * in DIFFERENTIATING_PROPERTIES. The keys are held in a FixedSizeHashMap sized by
 * SEEN_EVENTS_MAX_SIZE, so an event counts as a duplicate only when a matching key is still in
 * that map.
 */
package tv.twitch.android.shared.analytics

import javax.inject.Inject
import org.json.JSONObject
import tv.twitch.android.util.FixedSizeHashMap
import tv.twitch.android.util.LoggerUtil
import tv.twitch.android.util.ThreadUtil
import tv.twitch.android.util.ToastUtil

class DuplicateEventDetector @Inject constructor(
    private val analyticsDebugToaster: AnalyticsDebugToaster,
    private val toastUtil: ToastUtil,
    private val loggerUtil: LoggerUtil
) {
    private val seenEventMap = FixedSizeHashMap<String, JSONObject>(SEEN_EVENTS_MAX_SIZE)

    fun checkForDuplicateEvent(eventName: String, spadeEvent: JSONObject) {
        // Names in IGNORE_EVENT_NAMES are skipped entirely, so they are never stored and never
        // reported.
        if (eventName !in IGNORE_EVENT_NAMES && analyticsDebugToaster.isDebugAnalyticsToastEnabled()) {
            // If "properties" is absent the safe call yields null and the key ends in "-null",
            // while a missing client_time makes org.json's optLong give 0; for example
            // "video_pause" at client_time 1700 starts as "video_pause-1700".
            var key = "$eventName-${spadeEvent.optJSONObject("properties")?.optLong(EventProperty.CLIENT_TIME_SECONDS.toString())}"
            // Each listed property that has a value is appended in list order, so "video_pause" on
            // channel "foo" becomes "video_pause-1700-foo"; a missing property adds nothing, so
            // its absence doesn't change the key.
            DIFFERENTIATING_PROPERTIES[eventName]?.forEach {
                spadeEvent.optJSONObject("properties")?.let { props ->
                    props.opt(it)?.let { value ->
                        key += "-$value"
                    }
                }
            }

            // The lookup comes before the store below, so the first sighting of a key is never
            // reported and only later ones are.
            if (seenEventMap.containsKey(key)) {
                // The toast is posted to the main thread so this check can be called from any
                // thread.
                ThreadUtil.runOnMainThread {
                    toastUtil.showToast("Duplicate event detected: $eventName")
                }
                loggerUtil.e("checkForDuplicateEvent - duplicate event detected: key=$key, event=$spadeEvent")
            }

            // Storing on every pass, duplicate or not, replaces the kept event with the latest one
            // under that key.
            seenEventMap[key] = spadeEvent
        }
    }

    companion object {
        private const val SEEN_EVENTS_MAX_SIZE = 100

        private val IGNORE_EVENT_NAMES = setOf(
            "ad_verification_start",
            "ad_verification_parsed",
            "ad_verification_domain_swapped",
            "api-error",
            "chat",
            "chat_emote_click",
            "client_ad_player_metrics",
            "experiment_branch",
            "extension_network_request",
            "feed_client_card_embed_impression",
            "feed_client_card_impression",
            "ivs_broadcast_gpu_draw_time",
            "ivs_broadcast_input_device_attached",
            "ivs_broadcast_session_audio_peak",
            "ivs_broadcast_session_audio_rms",
            "ivs_broadcast_session_video_encoder_configured",
            "ivs_broadcast_source_audio_latency",
            "ivs_broadcast_source_video_latency",
            "ivs_broadcast_webrtc_published_audio_stats",
            "ivs_broadcast_webrtc_published_video_stats",
            "ivs_broadcast_webrtc_subscribed_audio_stats",
            "ivs_broadcast_webrtc_subscribed_video_stats",
            "login_form_interaction",
            "mobile_hls_event",
            "mobile_landing",
            "mobile_latency_event",
            "mobile_visage_usage",
            "multiview_stream_directory_impression",
            "pageview",
            "performance_monitoring",
            "polls_client_interaction",
            "screen_view",
            "signup_form_interaction",
            "ui_interaction",
            "video_init",
            "video_play_anon",
            "x_mobileplayercore_experiment_branch",
            "resource_allocator",
        )

        /**
         * Lists, per event name, the properties whose values tell apart events that share a name
         * and client_time; names not listed are keyed on name and client_time alone.
         */
        private val DIFFERENTIATING_PROPERTIES = mapOf(
            "api_ext" to listOf("request_id", "v"),
            "carousel_item_view" to listOf("card_id"),
            "channel_points_client_reward_impression" to listOf("reward_id"),
            "chat_client_column_resize" to listOf("column_width"),
            "client_availability" to listOf("name"),
            "guest_star_client_guest_actions" to listOf("action"),
            "item_display" to listOf("item_tracking_id"),
            "item_section_load" to listOf("section_index"),
            "ivs_broadcast_multihost_event_state_updated" to listOf("other_participant_id"),
            "ivs_broadcast_multihost_server_request" to listOf("action", "remote_participant_id"),
            "ivs_broadcast_multihost_subscribe" to listOf("subscribed_id"),
            "ivs_broadcast_stage_trace" to listOf("action", "message", "remote_participant_id"),
            "ivs_broadcast_webrtc_connection_state" to listOf("action", "state"),
            "ivs_broadcast_webrtc_gathering_state" to listOf("action", "state"),
            "mobile_network_request" to listOf("request_url", "api_name"),
            "multiview_viewer_action" to listOf("action"),
            "notification_permissions" to listOf("permission_type"),
            "play_session_tags" to listOf("channel"),
            "pubsub_message_receipt" to listOf("pubsub_trigger_value"),
            "search_query_submit" to listOf("search_query_id"),
            "search_result_impression" to listOf("srp_item_tracking_id"),
            "search_suggestion_display" to listOf("suggestion_tracking_id"),
            "soundtrack_promotion" to listOf("item_subsection", "interaction"),
            "update_prompt" to listOf("update_prompt_action"),
            "video_init" to listOf("vod_id"),
            "video_playlist_request" to listOf("channel"),
            "video_pause" to listOf("channel"),
        )
    }
}
