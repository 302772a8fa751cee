package tv.twitch.android.models.privacy

/**
 * The privacy law that governs the user's consent: GDPR, CCPA, or the rest of the world.
 */
enum class PrivacyLaw {
    GDPR,
    CCPA,
    Row
}
