/*
 * Hosts the login step of account linking: once injected, it ties the presenter to its lifecycle
 * in onCreate, then builds a view delegate in onCreateView, attaches it to the presenter and
 * returns the delegate's root view.
 */
package tv.twitch.android.feature.prime.linking.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class PrimeLinkingLoginFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: PrimeLinkingLoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewDelegate = PrimeLinkingLoginViewDelegate(inflater)
        // Attaching here routes the new view's button clicks to the presenter.
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    companion object
}
