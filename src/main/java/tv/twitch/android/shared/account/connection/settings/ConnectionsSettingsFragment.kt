/*
 * Hosts the account connections settings screen, handing the base fragment the injected presenter;
 * injection must complete before createPresenter runs.
 */
package tv.twitch.android.shared.account.connection.settings

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class ConnectionsSettingsFragment : BaseSettingsFragment() {
    @Inject
    lateinit var presenter: ConnectionsSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter {
        return presenter
    }
}
