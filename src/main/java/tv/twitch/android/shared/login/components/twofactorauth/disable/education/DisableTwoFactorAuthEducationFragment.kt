/*
 * Hosts the screen explaining how to turn off two-factor authentication. The injected presenter is
 * registered for lifecycle events in onCreate, then attached to a freshly built view delegate in
 * onCreateView, whose content view becomes the fragment's view.
 */
package tv.twitch.android.shared.login.components.twofactorauth.disable.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.settings.SettingsDestination

class DisableTwoFactorAuthEducationFragment : TwitchDaggerFragment() {

    companion object {
        /**
         * Reuses the settings destination's string form as the fragment tag.
         */
        val TAG: String = SettingsDestination.TwoFactorAuthenticationDisable.toString()
    }

    @Inject
    lateinit var presenter: DisableTwoFactorAuthEducationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container is not passed, so the layout inflates without a parent.
        return DisableTwoFactorAuthEducationViewDelegate(inflater.context).also {
            presenter.attachViewDelegate(it)
        }.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.two_factor_authentication)
    }
}
