/*
 * Hosts the privileged-user email step: the injected presenter is registered for lifecycle events
 * in onCreate, and each onCreateView builds a new view delegate and attaches it before returning
 * its content view.
 */
package tv.twitch.android.shared.login.components.forgotpassword.priviledgeduser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class ForgotPasswordPrivilegedUserFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: ForgotPasswordPrivilegedUserPresenter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh delegate per view creation; attach replaces the presenter's stored reference, so
        // the presenter acts on the current view.
        val viewDelegate = ForgotPasswordPrivilegedUserViewDelegate.create(inflater, container)
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }
}
