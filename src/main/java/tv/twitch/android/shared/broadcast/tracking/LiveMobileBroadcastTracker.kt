/*
 * Turns broadcast lifecycle events and per-minute snapshots into analytics events, each tagged
 * with the broadcaster software, SDK version and broadcast session id. initialize stores the
 * config that supplies the software and version, so call it before tracking; until then both are
 * sent as null. trackMinuteBroadcast adds device memory, thermal and battery readings taken at
 * call time. trackEvent maps each event type to its own event name and property set. Both paths
 * build their property maps through defaultParamsWithBroadcastId.
 */
package tv.twitch.android.shared.broadcast.tracking

import javax.inject.Inject
import tv.twitch.android.app.core.ThermalManager
import tv.twitch.android.app.core.model.BatteryStatus
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.memory.RamUsageCollector
import tv.twitch.android.shared.broadcast.ivs.sdk.scenes.SelectedCamera
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent.FatalError
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent.NetworkHealthEventReceived
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent.StartFailed
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent.StartingStream
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent.StreamEnded
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent.StreamIdReceived
import tv.twitch.android.shared.broadcast.tracking.MobileBroadcastTrackingEvent.StreamStarted
import tv.twitch.android.shared.referrer.ReferrerProperties

class LiveMobileBroadcastTracker @Inject constructor(
    private val ramUsageCollector: RamUsageCollector,
    private val analyticsTracker: AnalyticsTracker,
    private val networkManager: NetworkManager,
    private val thermalManager: ThermalManager
) {
    /**
     * Null until initialize runs. It is read on every event, so a later initialize changes the
     * values sent from then on.
     */
    private var trackingConfig: MobileBroadcastTrackingConfig? = null

    fun initialize(trackingConfig: MobileBroadcastTrackingConfig) {
        this.trackingConfig = trackingConfig
    }

    /**
     * Sends one "mobile_minute_broadcast" event. The referrer fields are null when properties is
     * null.
     */
    fun trackMinuteBroadcast(
        categoryName: String,
        batteryStatus: BatteryStatus,
        broadcastSessionId: String,
        properties: ReferrerProperties?,
        currentScene: String?,
        selectedCamera: SelectedCamera,
        chatEnabled: Boolean
    ) {
        // Memory is read once per call, so the total, available and used-percent values in this
        // event all come from the same sample.
        val deviceMemoryUsage = ramUsageCollector.getDeviceMemoryUsage()

        // The thermal state and the network-independent device readings are queried here rather
        // than passed in, so they reflect the moment of the call, not the moment the snapshot was
        // built.
        analyticsTracker.trackEvent(
            "mobile_minute_broadcast",
            properties = defaultParamsWithBroadcastId(
                broadcastSessionId = broadcastSessionId,
                "category" to categoryName,
                "battery_percent" to batteryStatus.batteryPercent,
                "charging" to batteryStatus.isCharging,
                "referrer_launcher" to properties?.referrerLauncher,
                "referrer_url" to properties?.referrerUrl,
                "total_device_memory" to deviceMemoryUsage.totalMemoryInMegaBytes,
                "available_device_memory" to deviceMemoryUsage.availableMemoryInMegaBytes,
                "used_device_memory_percent" to deviceMemoryUsage.usedPercent(),
                "thermal_state" to thermalManager.currentThermalStatusForTracking(),
                "current_scene" to currentScene,
                "camera" to selectedCamera.trackingString,
                "chat_enabled" to chatEnabled
            )
        )
    }

    /**
     * Resolves the event name and property map for the given event, then sends them in one
     * analytics call. The trackingModel is only read for StartingStream.
     */
    fun trackEvent(
        event: MobileBroadcastTrackingEvent,
        trackingModel: MobileBroadcastTrackingModel,
        broadcastSessionId: String,
        properties: ReferrerProperties?
    ) {
        // This when has no else branch, so a new event subtype does not compile until it gets a
        // branch here. StreamEnded reports "user_ended" as the reason when it carries no error,
        // while StartFailed sends null error fields in that case.
        val (eventName, eventParams) = when (event) {
            is StartingStream -> {
                "mobile_broadcast_start" to defaultParamsWithBroadcastId(
                    broadcastSessionId = broadcastSessionId,
                    "category" to trackingModel.category,
                    "video_bitrate" to trackingModel.videoBitrate,
                    "video_fps" to trackingModel.videoFrameRate,
                    "video_width" to trackingModel.videoWidth,
                    "video_height" to trackingModel.videoHeight,
                    "recommended_bitrate" to trackingModel.recommendedBitrate,
                    "recommended_fps" to trackingModel.recommendedFrameRate,
                    "recommended_width" to trackingModel.recommendedWidth,
                    "recommended_height" to trackingModel.recommendedHeight,
                    "ingest_server_id" to trackingModel.ingestServerId,
                    "ingest_server_name" to trackingModel.ingestServerName,
                    "mobile_connection_type" to networkManager.getNetworkTypeAsString(),
                    "broadcaster_language" to trackingModel.broadcastLanguage,
                    "referrer_launcher" to properties?.referrerLauncher,
                    "referrer_url" to properties?.referrerUrl
                )
            }
            // StreamStarted is matched by equality rather than by type, and it sends only the
            // three default properties.
            StreamStarted -> {
                "mobile_broadcast_start_success" to defaultParamsWithBroadcastId(broadcastSessionId)
            }
            is StreamEnded -> {
                "mobile_broadcast_stream_ended" to defaultParamsWithBroadcastId(
                    broadcastSessionId = broadcastSessionId,
                    "reason" to (event.error?.codeName ?: "user_ended"),
                    "error_message" to event.error?.message
                )
            }
            is StartFailed -> {
                "mobile_broadcast_start_failure" to defaultParamsWithBroadcastId(
                    broadcastSessionId = broadcastSessionId,
                    "error_code" to event.error?.codeName,
                    "error_message" to event.error?.message
                )
            }
            is FatalError -> {
                "mobile_broadcast_failure" to defaultParamsWithBroadcastId(
                    broadcastSessionId = broadcastSessionId,
                    "error_code" to event.error.codeName,
                    "error_message" to event.error.message,
                    "is_fatal" to true,
                    "broadcast_session_id" to broadcastSessionId
                )
            }
            is StreamIdReceived -> {
                "mobile_broadcast_session" to defaultParamsWithBroadcastId(
                    broadcastSessionId = broadcastSessionId,
                    "broadcast_id" to event.streamId
                )
            }
            is NetworkHealthEventReceived -> {
                "mobile_broadcast_network_health" to defaultParamsWithBroadcastId(
                    broadcastSessionId = broadcastSessionId,
                    "network_health" to event.health
                )
            }
        }

        analyticsTracker.trackEvent(eventName, eventParams)
    }

    /**
     * Starts from the three default entries and then adds the extra pairs in order, so an extra
     * pair with the same key replaces the default. For example, the FatalError branch's
     * broadcast_session_id pair writes the same value again. The result is a mutable map returned
     * as a read-only Map.
     */
    private fun defaultParamsWithBroadcastId(
        broadcastSessionId: String,
        vararg additionalParams: Pair<String, Any?>
    ): Map<String, Any?> = mutableMapOf(
        "broadcaster_software" to trackingConfig?.broadcasterSoftware,
        "sdk_version" to trackingConfig?.version,
        "broadcast_session_id" to broadcastSessionId,
        *additionalParams
    )

    companion object
}
