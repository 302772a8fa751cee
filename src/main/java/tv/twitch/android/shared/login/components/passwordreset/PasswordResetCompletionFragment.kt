/*
 * Hosts the password reset completion screen. Both lateinit fields must be injected before
 * onCreate reads the presenter, or Kotlin throws on access. onCreate registers the presenter for
 * lifecycle events and requests an options menu. onCreateView builds a view delegate with the span
 * helper, attaches it to the presenter and returns its content view. onCreateOptionsMenu inflates
 * the settings actions menu and hands it to the presenter to set up.
 */
package tv.twitch.android.shared.login.components.passwordreset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import javax.inject.Inject

import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.ui.elements.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.util.NullableUtils

class PasswordResetCompletionFragment : TwitchDaggerFragment() {
    companion object

    /** Provided by Dagger */
    @Inject
    lateinit var presenter: PasswordResetCompletionPresenter

    /** Utility class provided by Dagger */
    @Inject
    lateinit var twitchUrlSpanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        setHasOptionsMenu(true)
    }

    // The fragment is responsible for attaching the view delegate to the presenter.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = PasswordResetCompletionViewDelegate(
            inflater.context,
            twitchUrlSpanHelper
        )
        // Attaching here gives the presenter a new view delegate each time the fragment's view is
        // recreated.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        NullableUtils.ifNotNull(menu, inflater) { menu, inflater ->
            inflater.inflate(R.menu.settings_activity_actions, menu)
            presenter.setupMenu(menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }
}
