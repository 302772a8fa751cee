package tv.twitch.android.models.ads

/** Where the viewer's requests come from, as the ad tag requests report it. */
data class VaesInfo(
    val countryCode: String,
    val ipAddress: String
)
