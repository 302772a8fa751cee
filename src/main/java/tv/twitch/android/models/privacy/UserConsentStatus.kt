/*
 * Only Given counts as given; Unknown and Denied both don't.
 */
package tv.twitch.android.models.privacy

enum class UserConsentStatus {
    Given,
    Denied,
    Unknown;

    val isGiven: Boolean
        get() = this == Given
}
