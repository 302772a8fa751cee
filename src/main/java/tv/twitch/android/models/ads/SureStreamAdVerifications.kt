package tv.twitch.android.models.ads

/**
 * The open measurement verifications that a stitched (SureStream) ad's timed metadata carries.
 */
data class SureStreamAdVerifications(val verifications: List<SureStreamVerification>)

/**
 * One verification vendor: its parameters, the pixels it wants on tracking events and the
 * scripts that measure the ad.
 */
data class SureStreamVerification(
    val vendor: String,
    val verificationParams: String?,
    val trackingEvents: List<TrackingEvent>,
    val javaScriptResources: List<JavaScriptResource>,
) {
    data class TrackingEvent(val event: String, val value: String)

    data class JavaScriptResource(val uri: String, val apiFramework: String?, val browserOptional: Boolean)
}
