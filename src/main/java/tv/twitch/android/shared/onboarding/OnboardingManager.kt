package tv.twitch.android.shared.onboarding

import android.content.SharedPreferences
import androidx.core.content.edit
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.util.UiTestUtil
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Stores general application onboarding-related state information.
 */
@Singleton
class OnboardingManager @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val onboardingPreferences: OnboardingPreferences,
    @Named("bitsPrefs") private val bitsPreferences: SharedPreferences,
    @Named("commerceNoticesPrefs") private val commerceNoticesPrefs: SharedPreferences,
    private val twitchAccountManager: TwitchAccountManager
) {
    companion object {
        /**
         * Types of user education that are marked as "shown" rather than "completed", and are
         * not shown in the same app session in which onboarding was completed.
         */
        private val shouldShowUserEducationType = setOf(
            UserEducationType.NOTIFICATION,
            UserEducationType.FOLLOWING
        )
    }

    /**
     * Returns whether the user requires onboarding.
     * Sets whether the user requires onboarding.
     */
    var requiresOnboarding: Boolean
        get() {
            // A missing timestamp falls back to the current time, which is non-zero, so onboarding
            // counts as required only when 0 was stored explicitly.
            return onboardingPreferences.getLong(
                OnboardingPreferences.KEY_COMPLETION_TIMESTAMP,
                System.currentTimeMillis()
            ) == 0L
        }
        set(requiresOnboarding) {
            // This reads the getter before the timestamp is overwritten below. The session id is
            // recorded only on the change from required to not required, which later keeps some
            // education out of that same session.
            if (this.requiresOnboarding && !requiresOnboarding) {
                onboardingPreferences.updateString(
                    OnboardingPreferences.KEY_ONBOARDING_SESSION,
                    analyticsTracker.appSessionId
                )
            }
            // 0 marks "required"; completion stores the wall-clock time.
            val timestamp = if (requiresOnboarding) {
                0L
            } else {
                System.currentTimeMillis()
            }
            onboardingPreferences.updateLong(OnboardingPreferences.KEY_COMPLETION_TIMESTAMP, timestamp)
        }

    fun reset() {
        onboardingPreferences.reset()
    }

    /**
     * Reset user education of the given type. Clears the completion status.
     *
     * @param type the type of education to reset
     */
    fun resetUserEducation(type: UserEducationType) {
        when (type) {
            // Bits education is stored in its own preferences file, so this case must come before
            // the fallback to the onboarding file.
            UserEducationType.BITS -> bitsPreferences.edit { remove("bits_education_completed") }
            UserEducationType.SUB_CANCEL_ERROR -> commerceNoticesPrefs.edit {
                remove(
                    "subs_error_education_completed"
                )
            }
            UserEducationType.CHANNEL_RESUB -> commerceNoticesPrefs.edit {
                // Removals are staged in the editor and applied when the block ends. This clears
                // both the needed and completed flags for every channel by matching the key
                // suffixes built below.
                for (key in commerceNoticesPrefs.all.keys) {
                    if (key.contains("resub_education_needed") || key.contains("resub_channel")) {
                        remove(key)
                    }
                }
            }
            else -> onboardingPreferences.resetUserEducation(type)
        }
    }

    /**
     * Returns whether the user has seen education prompts of the given type yet.
     *
     * @param userEducationType to check if the user has previously seen.
     * @param channelId optional param to check education prompts for different channels separately.
     */
    fun hasSeenUserEducation(
        userEducationType: UserEducationType,
        channelId: String? = null
    ): Boolean {
        // During UI tests and while logged out, every type reports as seen, so no education is
        // shown.
        if (UiTestUtil.isRunningUiTests(ApplicationContext.instance.context)) {
            return true
        }
        if (!twitchAccountManager.isLoggedIn()) {
            return true
        }
        if (userEducationType == UserEducationType.BITS) {
            return bitsPreferences.getBoolean("bits_education_completed", false)
        } else if (userEducationType == UserEducationType.SUB_CANCEL_ERROR) {
            return commerceNoticesPrefs.getBoolean(
                "subs_error_education_completed",
                false
            )
        } else if (userEducationType == UserEducationType.CHANNEL_RESUB) {
            // Without a channel id, resub education counts as seen.
            channelId?.let {
                val key = getChannelResubCompletedKey(channelId)
                return commerceNoticesPrefs.getBoolean(key, false)
            }
            return true
        } else if (shouldShowUserEducationType.contains(userEducationType)) {
            // These types count as seen unless they should still be shown.
            return !shouldShowUserEducation(userEducationType)
        } else {
            // Otherwise, we want to fall back and only show education flows that the user has not yet seen.
            return onboardingPreferences.hasSeenUserEducation(userEducationType)
        }
    }

    /**
     * Marks the given type of user education as completed.
     *
     * @param type the type of user education
     * @param channelId optional channel ID used only with channel resub education
     */
    fun markUserEducationAsCompleted(type: UserEducationType?, channelId: String? = null) {
        // A null type is a no-op.
        type ?: return
        if (type == UserEducationType.BITS) {
            bitsPreferences.edit { putBoolean("bits_education_completed", true) }
        } else if (type == UserEducationType.SUB_CANCEL_ERROR) {
            commerceNoticesPrefs.edit {
                putBoolean(
                    "subs_error_education_completed",
                    true
                )
            }
        } else if (type == UserEducationType.CHANNEL_RESUB) {
            // Without a channel id nothing is stored.
            channelId?.let {
                val key = getChannelResubCompletedKey(channelId)
                commerceNoticesPrefs.edit { putBoolean(key, true) }
            }
        } else if (shouldShowUserEducationType.contains(type)) {
            // These types are marked as "shown" instead of "completed".
            onboardingPreferences.markUserEducationAsShown(type)
        } else {
            onboardingPreferences.markUserEducationAsCompleted(type)
        }
    }

    /**
     * Only CHANNEL_RESUB is tracked per channel; other types are ignored.
     */
    fun markEducationNeeded(userEducationType: UserEducationType, channelId: String) {
        if (userEducationType == UserEducationType.CHANNEL_RESUB) {
            val key = getChannelResubNeededKey(channelId)
            commerceNoticesPrefs.edit { putBoolean(key, true) }
        }
    }

    /**
     * Types other than CHANNEL_RESUB are never reported as needed.
     */
    fun isEducationNeeded(userEducationType: UserEducationType, channelId: String): Boolean {
        return if (userEducationType == UserEducationType.CHANNEL_RESUB) {
            val key = getChannelResubNeededKey(channelId)
            commerceNoticesPrefs.getBoolean(key, false)
        } else {
            return false
        }
    }

    /**
     * Check to see if we should show user education for the screen passed in.
     *
     * @param type type of education that might need to be shown
     */
    private fun shouldShowUserEducation(type: UserEducationType): Boolean {
        // Not while onboarding is required, not in the session in which onboarding was completed,
        // and only if this education has not been marked as shown.
        return !requiresOnboarding &&
                analyticsTracker.appSessionId != onboardingPreferences.onboardingSession &&
                onboardingPreferences.shouldShowUserEducation(type)
    }

    /**
     * The channel id is prefixed with no separator, e.g. "42" gives "42resub_education_needed";
     * the reset loop matches on this suffix.
     */
    private fun getChannelResubNeededKey(channelId: String): String {
        return channelId + "resub_education_needed"
    }

    /**
     * For example, "42" gives "42resub_channel".
     */
    private fun getChannelResubCompletedKey(channelId: String): String {
        return channelId + "resub_channel"
    }
}
