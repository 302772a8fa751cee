/*
 * Holds the privacy law and user id for the current session, so that each user gets at most one
 * law value. Changing the user clears the stored law, so the next value given is kept. Repeat
 * values for the same user are ignored.
 */
package tv.twitch.android.shared.privacy

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.models.privacy.PrivacyLaw
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper

/**
 * Class to keep track of privacy consent related data for the current session.
 */

@Singleton
class PrivacyConsentHolder @Inject constructor() {
    private var privacyLaw: PrivacyLaw? = null
    private var userId: String? = null

    fun updateUserId(userId: String) {
        if (this.userId != userId) {
            this.userId = userId
            // Clearing the law lets setPrivacyLawValue accept a value for the new user; passing
            // the same id again leaves the stored law untouched.
            privacyLaw = null
        }
    }

    fun setPrivacyLawValue(privacyLaw: PrivacyLaw) {
        // The first value wins: later calls do nothing until updateUserId switches to a different
        // user.
        if (this.privacyLaw == null) {
            this.privacyLaw = privacyLaw
        }
    }

    fun getPrivacyLawValue() = privacyLaw

    fun shouldUseCookieConsent(): Boolean {
        // While no law has been set, the value is null, so this gives false.
        return privacyLaw == PrivacyLaw.GDPR
    }

    fun shouldShowDismissButton(experimentHelper: ExperimentHelper): Boolean {
        return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.COOKIE_CONSENT_PROMPT_DISMISS)
    }
}
