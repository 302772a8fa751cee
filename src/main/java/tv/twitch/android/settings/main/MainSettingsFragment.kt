/*
 * Settings screen fragment whose only own logic is handing the injected MainSettingsPresenter to
 * the base class as its presenter.
 */
package tv.twitch.android.settings.main

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class MainSettingsFragment : BaseSettingsFragment() {
    @Inject lateinit var presenter: MainSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter = presenter

    companion object
}
