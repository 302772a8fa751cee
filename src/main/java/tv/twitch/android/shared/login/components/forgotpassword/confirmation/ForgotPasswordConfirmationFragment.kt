/*
 * Hosts the forgot-password confirmation screen. It registers its injected presenter for lifecycle
 * events, then in onCreateView builds the view delegate through its factory method and attaches
 * it.
 */
package tv.twitch.android.shared.login.components.forgotpassword.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class ForgotPasswordConfirmationFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: ForgotPasswordConfirmationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = ForgotPasswordConfirmationViewDelegate.create(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
