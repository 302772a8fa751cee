/*
 * Hosts the disable-account screen. Dagger injects the presenter, and onCreate registers it for
 * lifecycle callbacks. onCreateView builds the view delegate and attaches it to the presenter. The
 * page title is set again each time the fragment resumes.
 */
package tv.twitch.android.settings.deletedisableaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class DisableAccountFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: DisableAccountPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView attaches a view, so the presenter already receives
        // lifecycle events when its view arrives.
        registerForLifecycleEvents(presenter)
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.disable_account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A fresh delegate is created and attached each time the view is created, so a recreated
        // view replaces the old one.
        val viewDelegate = DisableAccountViewDelegate.create(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }
}
