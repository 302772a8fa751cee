/*
 * Lists reasons an ad format request was declined, each with a tracking name.
 */
package tv.twitch.android.shared.ads.models.edge.api

enum class AdRequestFormatDeclinedReason(val trackingName: String) {
    Chromecast("reason_chromecast"),
}
