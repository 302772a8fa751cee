/*
 * Holds a creative's media, tracking and extension data, with checks that treat null and blank
 * alike.
 */
package tv.twitch.android.shared.ads.models.vast

data class Creative(
    val id: String?,
    val sequence: String?,
    val adId: String?,
    val vast2TrackingEvents: List<Vast2TrackingEvent>,
    val clickThroughUrl: String?,
    val clickTrackings: List<String>,
    val durationSeconds: Int?,
    val mediaFiles: List<MediaFile>,
    val creativeExtension: Map<String?, String?>,
    val companionAds: List<CompanionAd>
) {
    fun hasClickThrough() = !clickThroughUrl.isNullOrBlank()
    /**
     * True only when the app-install store ID extension is present and non-blank.
     */
    fun hasAppInstallExtensions() =
        !creativeExtension[SupportedCreativeExtensions.APP_INSTALL_STORE_ID.extensionName].isNullOrBlank()
}
