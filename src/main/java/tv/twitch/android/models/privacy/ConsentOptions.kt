/*
 * Holds the applicable privacy law and flags for underage denial and consent UI visibility.
 */
package tv.twitch.android.models.privacy

data class ConsentOptions(
    val isDeniedUnderage: Boolean,
    val privacyLawName: PrivacyLaw,
    val shouldShowNotification: Boolean,
    val shouldShowSettingsPage: Boolean,
    val shouldShowDismissButton: Boolean
)
