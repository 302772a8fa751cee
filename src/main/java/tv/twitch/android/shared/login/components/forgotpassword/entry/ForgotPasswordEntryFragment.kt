/*
 * Hosts the first forgot-password step. Its presenter and span helper are injected. The presenter
 * follows the fragment's lifecycle from onCreate, and each new view gets a fresh delegate that is
 * attached to that presenter.
 */
package tv.twitch.android.shared.login.components.forgotpassword.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/**
 * The first step of the forgot-password flow: the email or phone number of the account.
 */
class ForgotPasswordEntryFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: ForgotPasswordEntryPresenter

    @Inject
    lateinit var twitchUrlSpanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reads the lateinit presenter, so injection must already be done by this point.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ForgotPasswordEntryViewDelegate.create(inflater, container, twitchUrlSpanHelper)
        // This runs on every onCreateView, so a recreated view is attached to the same presenter
        // again.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
