/*
 * Hosts the raid settings screen by connecting an injected presenter to a view. The presenter is
 * registered for lifecycle events in onCreate. Each onCreateView then inflates the layout, wraps
 * it in a new view delegate and attaches that delegate to the presenter.
 */
package tv.twitch.android.feature.channelprefs.raids

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.core.strings.R as StringsR

class RaidSettingsFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: RaidSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_raid_settings, container, false)

        val viewDelegate = RaidSettingsViewDelegate(root)
        // Attaching here means the presenter gets a fresh delegate, and subscribes to its events,
        // every time the view is rebuilt.
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()

        setPageTitle(StringsR.string.raids)
    }

    companion object
}
