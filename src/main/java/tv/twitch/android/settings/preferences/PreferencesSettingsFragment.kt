/*
 * Settings screen whose base fragment gets its presenter from the injected
 * PreferencesSettingsPresenter.
 */
package tv.twitch.android.settings.preferences

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class PreferencesSettingsFragment : BaseSettingsFragment() {
    /**
     * Reading this lateinit property before injection throws, so injection must run before
     * createPresenter is called.
     */
    @Inject
    lateinit var presenter: PreferencesSettingsPresenter

    override fun createPresenter(): BaseSettingsPresenter = presenter

    fun refreshSettingModels() {
        presenter.updateSettingModels()
    }
}
