/*
 * Pairs an optional creative type with an optional resource URL.
 */
package tv.twitch.android.shared.ads.models.vast

data class StaticResource(
    val creativeType: String?,
    val url: String?
)
