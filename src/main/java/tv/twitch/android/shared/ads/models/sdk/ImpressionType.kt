package tv.twitch.android.shared.ads.models.sdk

/** An impression pixel URL of a VAST ad. */
data class ImpressionType(val value: String, val id: String? = null)
