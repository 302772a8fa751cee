/*
 * Hosts the prime linking error screen. The injected presenter is registered for lifecycle events
 * in onCreate, and each onCreateView builds a fresh view delegate, attaches the presenter to it
 * and returns the delegate's root view.
 */
package tv.twitch.android.feature.prime.linking.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class PrimeLinkingErrorFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: PrimeLinkingErrorPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewDelegate = PrimeLinkingErrorViewDelegate(inflater)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object
}
