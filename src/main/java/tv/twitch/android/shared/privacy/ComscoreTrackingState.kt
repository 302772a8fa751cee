/*
 * Comscore tracking permission: Unknown before consent loads, then the loaded flag.
 */
package tv.twitch.android.shared.privacy

sealed class ComscoreTrackingState {
    object Unknown : ComscoreTrackingState()

    data class HasSetConsent(
        val comscoreTrackingEnabled: Boolean
    ) : ComscoreTrackingState()
}
