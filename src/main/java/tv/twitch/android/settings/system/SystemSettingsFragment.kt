/*
 * Fragment for the system settings screen; createPresenter returns the injected
 * SystemSettingsPresenter, which must be injected before that call.
 */
package tv.twitch.android.settings.system

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class SystemSettingsFragment : BaseSettingsFragment() {

    @Inject
    lateinit var presenter: SystemSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter = presenter
}
