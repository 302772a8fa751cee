/*
 * Hosts the email notification settings screen by handing the base settings fragment its
 * presenter, which must be injected before createPresenter is called.
 */
package tv.twitch.android.settings.notifications

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class EmailNotificationsSettingsFragment : BaseSettingsFragment() {
    @Inject
    lateinit var presenter: EmailNotificationsSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter? {
        return presenter
    }
}
