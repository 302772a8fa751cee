/*
 * Shows the notifications debug menu as a dialog and closes it when its presenter asks. In
 * onCreate the injected presenter is registered for lifecycle events and its dismiss stream is
 * subscribed to. onCreateView inflates the menu and attaches a view delegate, which connects the
 * menu's clicks to the presenter. dismiss closes the dialog and drops the subscription.
 */
package tv.twitch.android.shared.notifications.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class NotificationsDebugFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {
    @Inject lateinit var presenter: NotificationsDebugPresenter
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // presenter is a lateinit injected field, so it must already be set here; reading it
        // earlier throws.
        registerForLifecycleEvents(presenter)

        // Each Unit the presenter emits, one per Dismiss click, closes this dialog; the
        // subscription is kept in disposables so dismiss can release it.
        disposables += presenter.eventObserver.safeSubscribe {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.notifications_debug_menu, container, false)
        // Attaching is what routes the delegate's click events into the presenter.
        presenter.attach(NotificationsDebugViewDelegate(view))
        return view
    }

    override fun dismiss() {
        super.dismiss()
        // clear disposes the subscription but leaves the container reusable, so a later onCreate
        // can add to it again.
        disposables.clear()
    }

    companion object {

    }
}
