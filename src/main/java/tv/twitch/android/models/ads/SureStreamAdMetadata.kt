package tv.twitch.android.models.ads

import tv.twitch.android.util.RandomUtil

/**
 * An ad stitched into the stream by the server, as its timed metadata announced it. Positions in
 * the pod start at 1, so the last ad has podPosition equal to podLength, e.g. 3 of 3. duration is
 * in seconds. The metadata group id ties the events of one ad group together.
 */
data class SureStreamAdMetadata(
    val id: String,
    val adSessionId: String,
    val commercialId: String?,
    val radsToken: String?,
    val adBreakPosition: AdBreakPosition,
    val podPosition: Int,
    val podLength: Int,
    val duration: Double,
    val adFormat: AdFormat,
    val adLineItemId: String?,
    val creativeId: String?,
    val adVerifications: String?,
    val metadataGroupId: String = RandomUtil.generateRandomHexadecimal32Characters(),
    /** The ad's transparency (DSA) details; the stream's timed metadata gives none, so null. */
    val transparencyInfo: TransparencyInfo? = null
) {
    val isFirstAdInPod: Boolean
        get() = podPosition == 1

    val isLastAdInPod: Boolean
        get() = podPosition == podLength

    val isFirstAdInPodOfSureStreamMidroll: Boolean
        get() = adBreakPosition == AdBreakPosition.Midroll && podPosition == 1

    val isLastAdInPodOfSureStreamMidroll: Boolean
        get() = adBreakPosition == AdBreakPosition.Midroll && podPosition == podLength

    val adViewabilityModel: AdViewabilityModel
        get() = AdViewabilityModel(id, podPosition, podLength, duration.toFloat(), podPosition == podLength)
}
