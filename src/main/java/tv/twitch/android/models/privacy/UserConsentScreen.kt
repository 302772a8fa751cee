package tv.twitch.android.models.privacy

/**
 * The screen on which the user gave or changed their consent.
 */
enum class UserConsentScreen {
    DEFAULT,
    CONSENT_BANNER,
    CONSENT_MODAL
}
