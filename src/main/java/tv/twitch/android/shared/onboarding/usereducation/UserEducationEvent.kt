/*
 * Report a click on a user-education dialog's CTA or skip button, carrying the education type and
 * the button's optional string resource, which only equality and hashing can reach.
 */
package tv.twitch.android.shared.onboarding.usereducation

import androidx.annotation.StringRes
import tv.twitch.android.models.onboarding.UserEducationType

sealed class UserEducationEvent {
    data class OnUserEducationCtaClicked(
        val userEducationType: UserEducationType,
        @StringRes private val ctaTextResId: Int?
    ) : UserEducationEvent()

    data class OnUserEducationSkipClicked(
        val userEducationType: UserEducationType,
        @StringRes private val skipTextResId: Int?
    ) : UserEducationEvent()
}
