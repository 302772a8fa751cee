/*
 * Groups an ad's pod position and length, optional URL and remaining duration.
 */
package tv.twitch.android.shared.ads.models

data class AdMetadataInfo(
    val podPosition: Int,
    val podLength: Int,
    val url: String?,
    val remainingDuration: Long,
)
