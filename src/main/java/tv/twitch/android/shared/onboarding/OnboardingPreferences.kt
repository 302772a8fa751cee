package tv.twitch.android.shared.onboarding

import android.content.Context
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.preferences.SharedPreferencesFile

/**
 * Handles storing user onboarding and reset.
 */
class OnboardingPreferences(context: Context) : SharedPreferencesFile(context, "onboarding") {
    companion object {
        private const val KEY_IS_NEW_USER = "is_new_user"
        const val KEY_COMPLETION_TIMESTAMP = "onboarding_completion_timestamp"
        const val KEY_ONBOARDING_SESSION = "onboarding_session"

        // Preference key for each type of user education stored in this file.
        private val userEducationToKeyMap = mapOf(
            UserEducationType.BITS to "bits_education_completed",
            UserEducationType.DISCOVER to "discover_education_completed",
            UserEducationType.EXTENSIONS to "extensions_education_completed",
            UserEducationType.FOLLOWING to "show_live_education",
            UserEducationType.NOTIFICATION to "show_notification_education",
            UserEducationType.MULTISTREAM to "multistream_education_completed"
        )
    }

    /**
     * The current onboarding session.
     */
    val onboardingSession: String
        get() = getStringOrDefault(KEY_ONBOARDING_SESSION, "")

    /**
     * Resets user onboarding by clearing the stored new-user flag, onboarding session and
     * completion timestamp.
     */
    fun reset() {
        // Only onboarding state is cleared; user education keys are kept.
        remove(listOf(KEY_IS_NEW_USER, KEY_ONBOARDING_SESSION, KEY_COMPLETION_TIMESTAMP))
    }

    /**
     * Resets user education of the given type. Clears the completion status.
     *
     * @param type the type of education to reset
     */
    fun resetUserEducation(type: UserEducationType) {
        // getValue throws NoSuchElementException for a type with no key in the map.
        val key = userEducationToKeyMap.getValue(type)
        remove(key)
    }

    /**
     * Returns whether the user has seen education prompts of the given type yet.
     *
     * @param type the education type
     */
    fun hasSeenUserEducation(type: UserEducationType) =
        getBoolean(userEducationToKeyMap.getValue(type), false)

    /**
     * Marks the given type of user education as completed.
     *
     * @param type the type of user education
     */
    fun markUserEducationAsCompleted(type: UserEducationType) {
        val key = userEducationToKeyMap.getValue(type)
        updateBoolean(key, true)
    }

    /**
     * For types marked "shown", the stored flag means "still to show" and defaults to true. This
     * is the opposite meaning of the completed flag, so the same key must not be read with both
     * methods.
     */
    fun shouldShowUserEducation(type: UserEducationType) =
        getBoolean(userEducationToKeyMap.getValue(type), true)

    /**
     * Writing false here hides the education from then on.
     */
    fun markUserEducationAsShown(type: UserEducationType) {
        val key = userEducationToKeyMap.getValue(type)
        updateBoolean(key, false)
    }
}
