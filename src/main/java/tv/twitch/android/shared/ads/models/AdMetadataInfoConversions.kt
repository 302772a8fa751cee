package tv.twitch.android.shared.ads.models

import tv.twitch.android.models.ads.SureStreamAdMetadata

/** A client side ad's place in its pod, its link and its length in seconds. */
fun AdMetadata.toAdMetadataInfo(): AdMetadataInfo = AdMetadataInfo(
    podPosition = podPosition,
    podLength = podLength,
    url = linearClickThroughUrl,
    remainingDuration = adDuration.toDoubleOrNull()?.toLong() ?: 0L
)

/** A stitched ad's place in its pod and its length in seconds; it has no link. */
fun SureStreamAdMetadata.toAdMetadataInfo(): AdMetadataInfo = AdMetadataInfo(
    podPosition = podPosition,
    podLength = podLength,
    url = null,
    remainingDuration = duration.toLong()
)
