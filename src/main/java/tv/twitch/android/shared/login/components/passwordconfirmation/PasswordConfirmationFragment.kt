/*
 * Hosts the password confirmation screen: onCreate hooks the injected presenter into the lifecycle
 * and turns on the options menu, onCreateView builds a view delegate and attaches it to the
 * presenter, and the menu callback inflates the settings actions and hands the menu to the
 * presenter.
 */
package tv.twitch.android.shared.login.components.passwordconfirmation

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

class PasswordConfirmationFragment : TwitchDaggerFragment() {
    companion object

    @Inject
    lateinit var presenter: PasswordConfirmationPresenter
    @Inject
    lateinit var spanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so it must be injected before onCreate runs, or this access
        // throws.
        registerForLifecycleEvents(presenter)
        // Without this flag Android does not call onCreateOptionsMenu, so the presenter would
        // never get the menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val placeholderActivity = inflater.context
        val viewDelegate = PasswordConfirmationViewDelegate(placeholderActivity, container, spanHelper)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        NullableUtils.ifNotNull(menu, inflater) { men, inf ->
            inf.inflate(R.menu.settings_activity_actions, men)
            presenter.setupMenu(men)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }
}
