/*
 * Settings screen fragment that hands its injected presenter to the base settings fragment through
 * createPresenter, so the base class drives it.
 */
package tv.twitch.android.settings.securityprivacy

import javax.inject.Inject
import tv.twitch.android.shared.settings.BaseSettingsFragment
import tv.twitch.android.shared.settings.BaseSettingsPresenter

class SecurityPrivacyFragment : BaseSettingsFragment() {
    /**
     * Must be injected before createPresenter runs, or reading this lateinit property throws.
     */
    @Inject lateinit var presenter: SecurityPrivacyPresenter

    companion object {}

    override fun createPresenter(): BaseSettingsPresenter = presenter
}
