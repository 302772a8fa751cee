/*
 * Hosts the enable-success screen. It registers the injected presenter for lifecycle events on
 * create. On each view creation it builds the view delegate, attaches it to the presenter and
 * returns its content view. It retitles the page on every resume.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class EnableTwoFactorAuthSuccessFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: EnableTwoFactorAuthSuccessPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EnableTwoFactorAuthSuccessViewDelegate(inflater.context, container).also {
            presenter.attachViewDelegate(it)
        }.contentView

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.two_factor_authentication)
    }
}
