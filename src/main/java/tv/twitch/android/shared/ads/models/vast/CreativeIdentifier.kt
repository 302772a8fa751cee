/*
 * Groups the nullable id, sequence and ad ID that name a creative.
 */
package tv.twitch.android.shared.ads.models.vast

data class CreativeIdentifier(
    val id: String?,
    val sequence: String?,
    val adId: String?
)
