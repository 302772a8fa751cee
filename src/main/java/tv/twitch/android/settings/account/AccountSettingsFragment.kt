/*
 * Supplies the account settings screen with its injected AccountSettingsPresenter, which the base
 * settings fragment gets through createPresenter.
 */
package tv.twitch.android.settings.account

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class AccountSettingsFragment: BaseSettingsFragment() {

    @Inject lateinit var presenter: AccountSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter {
        // Reading the lateinit field before injection has filled it throws
        // UninitializedPropertyAccessException.
        return presenter
    }
}
