/*
 * Sign-up verification flags: start with phone, type switching, phone verification after skip.
 */
package tv.twitch.android.provider.experiments.helpers

interface SignUpVerificationExperiment {
    fun startWithPhoneNumber(): Boolean

    fun allowTypeSwitching(): Boolean

    fun navigateToPhoneVerificationAfterSkip(): Boolean
}
