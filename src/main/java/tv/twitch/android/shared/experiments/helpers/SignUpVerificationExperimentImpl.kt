/*
 * Looks up the VERIFICATION_AT_SIGN_UP group key in a variant map to get a SignUpVariant. Each
 * public flag requests that variant again and tests its type. A key missing from the map is logged
 * as an error and treated as Control.
 */
package tv.twitch.android.shared.experiments.helpers

import javax.inject.Inject
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.SignUpVariant
import tv.twitch.android.provider.experiments.helpers.SignUpVerificationExperiment
import tv.twitch.android.provider.experiments.helpers.SignUpVerificationExperimentVariants
import tv.twitch.android.util.Logger

class SignUpVerificationExperimentImpl @Inject constructor(
    private val experimentHelper: ExperimentHelper
) : SignUpVerificationExperiment {

    private fun getEnabledSignUpVariant(): SignUpVariant {
        val groupKey = experimentHelper.getGroupForExperiment(Experiment.VERIFICATION_AT_SIGN_UP)
        // Returns null for any key the map does not contain, including an empty or unassigned
        // group.
        val signUpVariant = SignUpVerificationExperimentVariants.variantMap[groupKey]
        if (signUpVariant == null) {
            Logger.e("Invalid variant for sign up verification: $groupKey")
            return SignUpVariant.Control
        }
        return signUpVariant
    }

    /**
     * Control is neither PhoneDefault nor EmailEncouraged. So for an unknown key this is false,
     * type switching is allowed, and there is no navigation to phone verification after a skip.
     */
    override fun startWithPhoneNumber(): Boolean {
        return getEnabledSignUpVariant() is SignUpVariant.PhoneDefault
    }

    /**
     * For any variant, this and navigateToPhoneVerificationAfterSkip are opposites, since one
     * tests is EmailEncouraged and the other !is.
     */
    override fun allowTypeSwitching(): Boolean {
        return getEnabledSignUpVariant() !is SignUpVariant.EmailEncouraged
    }

    override fun navigateToPhoneVerificationAfterSkip(): Boolean {
        return getEnabledSignUpVariant() is SignUpVariant.EmailEncouraged
    }
}
