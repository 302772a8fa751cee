package tv.twitch.android.core.activities

/**
 * Results that an activity receives and that screens shown inside it wait for.
 */
enum class ActivityResultEvent {
    PHONE_VERIFICATION_COMPLETE
}
