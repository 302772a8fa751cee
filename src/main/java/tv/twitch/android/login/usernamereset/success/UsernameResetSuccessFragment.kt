/*
 * Hosts the username-reset success screen: the injected presenter is registered for lifecycle
 * events on creation, and each onCreateView builds a new view delegate, attaches it to the
 * presenter and returns its root view.
 */
package tv.twitch.android.login.usernamereset.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class UsernameResetSuccessFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: UsernameResetSuccessPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the action bar title; the ?. call does nothing when getActionBar returns null.
        getActionBar()?.title = ""

        val delegate = UsernameResetSuccessViewDelegate(inflater.context)
        presenter.attach(delegate)
        return delegate.contentView
    }

    companion object
}
