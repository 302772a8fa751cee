/*
 * Lists clip asset kinds, each with a lowercase string used for tracking.
 */
package tv.twitch.android.models.clips

enum class ClipAssetType(val trackingValue: String) {
    Source("source"),
    Recomposed("recomposed"),
    Enhanced("enhanced"),
    Unknown("unknown")
}
