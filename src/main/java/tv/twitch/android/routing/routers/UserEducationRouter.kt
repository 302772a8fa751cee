/*
 * Declares showing a user education dialog of a given type; the return value is a DialogFragment
 * or null, and config defaults to null.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.onboarding.UserEducationDialogConfig
import tv.twitch.android.models.onboarding.UserEducationType

interface UserEducationRouter {
    fun showUserEducationDialog(
        activity: FragmentActivity,
        type: UserEducationType,
        config: UserEducationDialogConfig? = null
    ): DialogFragment?
}
