/*
 * Decides whether to show one user-education dialog and opens it through the router. The education
 * type is fixed per presenter; OnboardingManager's seen flag for it gates maybeShowUserEducation.
 */
package tv.twitch.android.shared.onboarding.usereducation

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.onboarding.UserEducationDialogConfig
import tv.twitch.android.models.onboarding.UserEducationType
import tv.twitch.android.routing.routers.UserEducationRouter
import tv.twitch.android.shared.onboarding.OnboardingManager

open class UserEducationPresenter(
    private val activity: FragmentActivity,
    private val onboardingManager: OnboardingManager,
    private val userEducationRouter: UserEducationRouter,
    private val userEducationType: UserEducationType
) {
    // Shows the dialog only if the user hasn't seen this education yet.
    open fun maybeShowUserEducation(dialogConfig: UserEducationDialogConfig? = null): Boolean {
        if (shouldShowUserEducation()) {
            showUserEducation(dialogConfig)
            return true
        }
        return false
    }

    open fun shouldShowUserEducation(): Boolean {
        return !onboardingManager.hasSeenUserEducation(userEducationType)
    }

    /**
     * Routes without checking the seen flag, passing a null config on to the router unchanged.
     */
    fun showUserEducation(dialogConfig: UserEducationDialogConfig?) {
        userEducationRouter.showUserEducationDialog(activity, userEducationType, dialogConfig)
    }
}
