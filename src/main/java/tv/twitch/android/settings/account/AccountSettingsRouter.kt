/*
 * Opens the account screens reached from the settings menu. Each public method creates a new
 * fragment instance and passes it to navigateToFragment. That method hands it to the shared
 * fragment router, using the activity, the default transitions and a tag.
 */
package tv.twitch.android.settings.account

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.settings.deletedisableaccount.DeleteAccountFragment
import tv.twitch.android.settings.deletedisableaccount.DisableAccountFragment
import tv.twitch.android.settings.editprofile.EditProfileFragment
import tv.twitch.android.shared.subscriptions.list.SubscriptionListFragment

class AccountSettingsRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {
    fun showEditProfile() {
        navigateToFragment(EditProfileFragment(), SettingsDestination.EditProfile.toString())
    }

    fun showSubscriptions() {
        navigateToFragment(SubscriptionListFragment(), SettingsDestination.Subscriptions.toString())
    }

    fun showDisableAccount() {
        navigateToFragment(DisableAccountFragment(), SettingsDestination.DisableAccount.toString())
    }

    fun showDeleteAccount() {
        navigateToFragment(DeleteAccountFragment(), SettingsDestination.DeleteAccount.toString())
    }

    /**
     * All four screens go through this single path. The tag is the destination's toString, so each
     * screen's tag matches the SettingsDestination that the presenter maps to it.
     */
    private fun navigateToFragment(fragment: Fragment, tag: String) {
        fragmentRouter.addOrRecreateFragmentWithDefaultTransitions(activity, fragment, tag, null)
    }
}
