/*
 * Sends a single analytics event type for HLS ad metadata groups, covering multi-format and
 * stitched (SureStream) ads, each at group creation and completion. The public callbacks choose a
 * pipeline step, the per-kind helpers pull the group id, duration, commercial id and token from
 * their metadata, and sendEvent builds the one property map. The class name property is what tells
 * the two ad kinds apart. A Flowable extension lets a stream of multi-format ad requests report
 * group completion as each event passes.
 */
package tv.twitch.android.shared.player

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.shared.analytics.AnalyticsTracker

/**
 * HLS metadata event tracker
 */
class HlsMetadataTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {
    /**
     * MAF group metadata created
     */
    fun onMafGroupCreated(multiAdFormatMetadata: MultiAdFormatMetadata) {
        sendMafEvent(HLS_METADATA_MAF_GROUP_CREATED, multiAdFormatMetadata)
    }

    /**
     * MAF group metadata completed
     */
    fun onMafGroupCompleted(multiAdFormatMetadata: MultiAdFormatMetadata) {
        sendMafEvent(HLS_METADATA_MAF_GROUP_COMPLETED, multiAdFormatMetadata)
    }

    /**
     *SureStream ad group metadata created
     */
    fun onSureStreamGroupCreated(sureStreamAdMetadata: SureStreamAdMetadata) {
        sendSureStreamEvent(HLS_METADATA_SURE_STREAM_GROUP_CREATED, sureStreamAdMetadata)
    }

    /**
     * SureStream ad group metadata completed
     */
    fun onSureStreamGroupCompleted(sureStreamAdMetadata: SureStreamAdMetadata) {
        sendSureStreamEvent(HLS_METADATA_SURE_STREAM_GROUP_COMPLETED, sureStreamAdMetadata)
    }

    /**
     * durationSeconds is passed through unchanged, since it already fits the Int duration
     * parameter.
     */
    private fun sendMafEvent(pipelineStep: String, metadata: MultiAdFormatMetadata) {
        sendEvent(
            HLS_METADATA_CLASS_NAME_MAF,
            pipelineStep,
            metadata.metadataGroupId,
            metadata.durationSeconds,
            metadata.commercialId,
            metadata.radsToken
        )
    }

    private fun sendSureStreamEvent(pipelineStep: String, metadata: SureStreamAdMetadata) {
        sendEvent(
            HLS_METADATA_CLASS_NAME_SURE_STREAM,
            pipelineStep,
            metadata.metadataGroupId,
            metadata.duration.toInt(),
            metadata.commercialId,
            metadata.radsToken,
        )
    }

    private fun sendEvent(
        className: String,
        pipelineStep: String,
        metadataGroupId: String?,
        duration: Int,
        commercialId: String?,
        radToken: String?,
    ) {
        analyticsTracker.trackEvent(
            HLS_METADATA_EVENT_NAME,
            mapOf(
                HLS_METADATA_EVENT_CLASS_NAME_PROPERTY_KEY to className,
                HLS_METADATA_EVENT_PIPELINE_STEP_PROPERTY_KEY to pipelineStep,
                HLS_METADATA_EVENT_METADATA_GROUP_ID_PROPERTY_KEY to metadataGroupId,
                HLS_METADATA_EVENT_DURATION_PROPERTY_KEY to duration,
                HLS_METADATA_EVENT_COMMERCIAL_ID_PROPERTY_KEY to commercialId,
                HLS_METADATA_EVENT_RAD_TOKEN_PROPERTY_KEY to radToken
            )
        )
    }

    private companion object {
        // Event keys
        private const val HLS_METADATA_EVENT_NAME = "mobile_hls_event"
        private const val HLS_METADATA_EVENT_CLASS_NAME_PROPERTY_KEY = "class"
        private const val HLS_METADATA_EVENT_PIPELINE_STEP_PROPERTY_KEY = "pipeline_step"
        private const val HLS_METADATA_EVENT_METADATA_GROUP_ID_PROPERTY_KEY = "metadata_group_id"
        private const val HLS_METADATA_EVENT_DURATION_PROPERTY_KEY = "duration"
        private const val HLS_METADATA_EVENT_COMMERCIAL_ID_PROPERTY_KEY = "commercial_id"
        private const val HLS_METADATA_EVENT_RAD_TOKEN_PROPERTY_KEY = "rad_token"

        // Class name values
        private const val HLS_METADATA_CLASS_NAME_MAF = "twitch-maf-ad"
        /**
         * The class name is the only property separating SureStream events from multi-format ones,
         * because the pipeline step strings below are shared.
         */
        private const val HLS_METADATA_CLASS_NAME_SURE_STREAM = "twitch-stitched-ad"

        // Pipeline step values
        private const val HLS_METADATA_MAF_GROUP_CREATED = "hls_metadata_group_created"
        private const val HLS_METADATA_MAF_GROUP_COMPLETED = "hls_metadata_group_completed"
        /**
         * These repeat the multi-format step values exactly, so created and completed steps read
         * the same for both ad kinds.
         */
        private const val HLS_METADATA_SURE_STREAM_GROUP_CREATED = "hls_metadata_group_created"
        private const val HLS_METADATA_SURE_STREAM_GROUP_COMPLETED = "hls_metadata_group_completed"
    }
}

/**
 * Side effect only: every OnMultiformatAdRequested event passing through reports its metadata
 * group as completed, and the event itself is passed downstream unchanged.
 */
fun Flowable<PlayerEvent.Metadata.Ads.OnMultiformatAdRequested>.trackMafMetadataComplete(hlsMetadataTracker: HlsMetadataTracker): Flowable<PlayerEvent.Metadata.Ads.OnMultiformatAdRequested> {
    return doOnNext { event ->
        hlsMetadataTracker.onMafGroupCompleted(event.multiAdFormatMetadata)
    }
}
