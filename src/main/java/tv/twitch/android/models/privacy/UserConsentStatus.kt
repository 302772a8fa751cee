package tv.twitch.android.models.privacy

enum class UserConsentStatus {
    Given,
    Denied,
    Unknown
}
