/*
 * Shows the email-modification view as a regular fragment rather than a dialog. The injected
 * presenter is registered for lifecycle events in onCreate. In onCreateView it is attached to a
 * fresh view delegate, whose content view becomes the fragment's view.
 */
package tv.twitch.android.shared.email.emailmodification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/**
 * Fragment to change the current email address or update missing email address
 */
class EmailModificationFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: EmailModificationPresenter

    @Inject
    lateinit var twitchUrlSpanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        // Turns on options-menu participation so this fragment can contribute menu items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = EmailModificationViewDelegate(inflater.context, twitchUrlSpanHelper, container)
        // A new delegate is built and attached on each view creation.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    companion object
}
