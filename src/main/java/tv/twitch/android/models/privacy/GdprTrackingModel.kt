/*
 * Holds GDPR tracking state with optional log and consent strings.
 */
package tv.twitch.android.models.privacy

data class GdprTrackingModel(
    val isGdprEnabled: Boolean,
    val gdprLogs: String?,
    val gdprConsent: String?
) {
    companion object {
        /**
         * Default value: GDPR disabled, and logs and consent both null.
         */
        val UNKNOWN = GdprTrackingModel(
            isGdprEnabled = false,
            gdprLogs = null,
            gdprConsent = null
        )
    }
}
