/*
 * Builds the login screen in a fragment whose dependencies are injected. The presenter is
 * registered for lifecycle events in onCreate, and then receives the view delegate built in
 * onCreateView.
 */
package tv.twitch.android.login.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class LoginFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var spanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onCreateView, so the presenter is already registered when the view
        // delegate is attached to it.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewDelegate = LoginViewDelegate.create(inflater, container, spanHelper)
        // A new delegate is attached each time the view is created, because it wraps the freshly
        // inflated layout.
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    companion object
}
