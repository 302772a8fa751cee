/*
 * Flattens broadcast settings into one value for tracking, built either from screen-capture
 * parameters or from IRL parameters plus a chosen resolution. The screen-capture path copies both
 * the chosen and the recommended quality, while the IRL path leaves every recommended field null,
 * so consumers must treat those as absent rather than zero.
 */
package tv.twitch.android.shared.broadcast.tracking

import tv.twitch.android.app.broadcast.IrlBroadcastParams
import tv.twitch.android.app.broadcast.ScreenCaptureParams
import tv.twitch.android.app.broadcast.quality.VideoResolution

/**
 * resolution and usesRecommendedParams are private, yet as primary constructor properties of a
 * data class they still take part in equals and hashCode.
 */
data class MobileBroadcastTrackingModel(
    val category: String,
    val videoBitrate: Int,
    val videoFrameRate: Int,
    val videoWidth: Int,
    val videoHeight: Int,
    val recommendedBitrate: Int?,
    val recommendedFrameRate: Int?,
    val recommendedWidth: Int?,
    val recommendedHeight: Int?,
    val ingestServerId: Int?,
    val ingestServerName: String?,
    val broadcastLanguage: String,
    private val resolution: VideoResolution,
    private val usesRecommendedParams: Boolean?
) {
    /**
     * usesRecommendedParams is true only when the chosen quality params equal the recommended
     * ones, so any differing field, such as bitrate, makes it false. Ingest server id and name are
     * null when no server is selected.
     */
    constructor(screenCaptureParams: ScreenCaptureParams) : this(
        screenCaptureParams.broadcastingParams.categoryName,
        screenCaptureParams.streamQualityParams.bitrate,
        screenCaptureParams.streamQualityParams.frameRate,
        screenCaptureParams.streamQualityParams.nativeResolution.width,
        screenCaptureParams.streamQualityParams.nativeResolution.height,
        screenCaptureParams.recommendedQualityParams.bitrate,
        screenCaptureParams.recommendedQualityParams.frameRate,
        screenCaptureParams.recommendedQualityParams.nativeResolution.width,
        screenCaptureParams.recommendedQualityParams.nativeResolution.height,
        screenCaptureParams.selectedIngestServer?.serverId,
        screenCaptureParams.selectedIngestServer?.serverName,
        screenCaptureParams.broadcastingParams.broadcastLanguage,
        screenCaptureParams.streamQualityParams.resolution,
        screenCaptureParams.streamQualityParams == screenCaptureParams.recommendedQualityParams)

    // IRL broadcasts are tracked with a fixed bitrate and frame rate
    constructor(startParams: IrlBroadcastParams, resolution: VideoResolution) : this(
        startParams.startBroadcastParams.categoryName,
        3000,
        30,
        resolution.dimensions.width,
        resolution.dimensions.height,
        null,
        null,
        null,
        null,
        startParams.ingestServerModel.serverId,
        startParams.ingestServerModel.serverName,
        startParams.startBroadcastParams.broadcastLanguage,
        resolution,
        null)
}
