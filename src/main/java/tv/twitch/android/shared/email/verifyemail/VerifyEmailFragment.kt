/*
 * Hosts the account-verification screen with no logic of its own, forwarding lifecycle events, the
 * created view and dismissal to the injected VerifyAccountPresenter.
 */
package tv.twitch.android.shared.email.verifyemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerFragment

class VerifyEmailFragment : TwitchDaggerFragment(), DialogDismissDelegate {

    @Inject lateinit var presenter: VerifyAccountPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before onCreateView runs, so the presenter gets lifecycle events
        // from the start.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new view delegate is built and attached each time the view is created.
        val viewDelegate = VerifyAccountViewDelegate.create(inflater, container)
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    override fun dismiss() {
        // Dismissal requests are left entirely to the presenter.
        presenter.onDismiss()
    }

    companion object
}
