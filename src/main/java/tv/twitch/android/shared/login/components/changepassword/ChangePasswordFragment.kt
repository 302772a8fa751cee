/*
 * The presenter is injected, registered for lifecycle events in onCreate, given its view delegate
 * in onCreateView, and given the toolbar menu in onCreateOptionsMenu. The fragment holds no state
 * beyond its two injected fields.
 */
package tv.twitch.android.shared.login.components.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.login.components.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

/**
 * The settings screen that changes the password: current, new and confirmed new password, with
 * Done in the toolbar.
 */
class ChangePasswordFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: ChangePasswordPresenter

    @Inject
    lateinit var spanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        // Without this call, onCreateOptionsMenu is never invoked and the menu is not created.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with attach false, because the fragment adds the returned
        // contentView to container itself.
        val viewDelegate = ChangePasswordViewDelegate(
            inflater.context,
            inflater.inflate(R.layout.change_password_fragment, container, false),
            spanHelper
        )
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(tv.twitch.android.shared.ui.elements.R.menu.settings_activity_actions, menu)
        // This runs after inflate, so the menu items already exist when the presenter receives the
        // menu.
        presenter.setupMenu(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
