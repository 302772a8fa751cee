/*
 * Hosts a settings screen by giving the base fragment an injected presenter. The field must be
 * injected before createPresenter runs, because reading an unset lateinit throws.
 */
package tv.twitch.android.settings.notifications

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class NotificationsSettingsFragment : BaseSettingsFragment() {

    @Inject
    lateinit var presenter: NotificationsSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter = presenter

}
