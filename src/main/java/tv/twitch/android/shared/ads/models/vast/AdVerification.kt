/*
 * Plain data for one ad verification entry, typed as a subtype of the sealed Extensions hierarchy.
 */
package tv.twitch.android.shared.ads.models.vast

data class AdVerification(
    val vendor: String?,
    val javaScriptResources: List<JavaScriptResource>,
    val executableResources: List<ExecutableResource>,
    val trackingEvents: List<TrackingEventsVerificationType.Tracking>,
    val verificationParameters: String?
) : Extensions()
