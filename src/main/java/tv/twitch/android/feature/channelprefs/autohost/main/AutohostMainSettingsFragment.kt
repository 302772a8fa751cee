/*
 * Shows the autohost main settings screen, which the injected presenter drives. onCreate registers
 * the presenter for lifecycle events. onCreateView inflates the layout, wraps it in a new view
 * delegate and attaches that delegate to the presenter. onResume sets the page title each time the
 * screen comes back to the front.
 */
package tv.twitch.android.feature.channelprefs.autohost.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.channelprefs.R

class AutohostMainSettingsFragment : TwitchDaggerFragment() {
    @Inject
    lateinit var presenter: AutohostMainSettingsPresenter

    companion object;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register our presenter for lifecycle events
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_autohost_main, container, false)
        val viewDelegate = AutohostMainSettingsViewDelegate(contentView)
        // Attaching here means each newly created view gets its own delegate, and the presenter
        // subscribes to that delegate's events.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(tv.twitch.android.core.strings.R.string.autohosting_title)
    }
}
