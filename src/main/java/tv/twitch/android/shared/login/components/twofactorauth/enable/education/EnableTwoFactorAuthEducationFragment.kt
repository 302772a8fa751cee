/*
 * Hosts the screen explaining how to turn on two-factor authentication. onCreate registers the
 * injected presenter for lifecycle events; onCreateView builds the view delegate, attaches the
 * presenter and returns its content view; onResume resets the page title.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.education

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.settings.SettingsDestination

class EnableTwoFactorAuthEducationFragment : TwitchDaggerFragment() {

    companion object {
        val TAG: String = SettingsDestination.TwoFactorAuthenticationEnable.toString()
    }

    @Inject
    lateinit var presenter: EnableTwoFactorAuthEducationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return EnableTwoFactorAuthEducationViewDelegate(inflater.context).also {
            presenter.attachViewDelegate(it)
        }.contentView
    }

    override fun onResume() {
        super.onResume()
        // Set on each resume, so the title is restored when the user returns to this screen.
        setPageTitle(R.string.two_factor_authentication)
    }
}
