/*
 * Hosts the phone number screen of the enable flow. It registers the injected presenter for
 * lifecycle events on create. On each view creation it builds the view delegate with the injected
 * span helper, attaches it to the presenter and returns its content view. It sets the two-factor
 * authentication page title on every resume.
 */
package tv.twitch.android.shared.login.components.twofactorauth.enable.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/**
 * Takes the phone number that two-factor authentication codes go to.
 */
class EnableTwoFactorAuthFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: EnableTwoFactorAuthPresenter

    /**
     * Used only to build the view delegate; the fragment itself calls nothing on it.
     */
    @Inject
    lateinit var twitchSpanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EnableTwoFactorAuthViewDelegate(inflater.context, twitchSpanHelper, container).also {
            presenter.attachViewDelegate(it)
        }.contentView

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.two_factor_authentication)
    }
}
