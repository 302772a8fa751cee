/*
 * Shows the recently-verified email screen by wiring the injected presenter to a freshly inflated
 * view delegate.
 */
package tv.twitch.android.shared.email.verified

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class EmailVerifiedFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: EmailVerifiedPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is registered in onCreate, so it is tied to this fragment's lifecycle
        // before any view exists.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflaterContext = inflater.context
        val viewDelegate = EmailVerifiedViewDelegate(inflaterContext, container)
        // Attaching pushes the presenter's initial state, so the returned view already shows its
        // title and subtitle.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object
}
