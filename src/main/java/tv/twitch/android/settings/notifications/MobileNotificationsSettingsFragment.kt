/*
 * Hosts the mobile notification settings screen by returning the injected presenter to the base
 * settings fragment, which must inject it before createPresenter is called.
 */
package tv.twitch.android.settings.notifications

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class MobileNotificationsSettingsFragment : BaseSettingsFragment() {
    @Inject
    lateinit var presenter: MobileNotificationsSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter? {
        return presenter
    }
}
