/*
 * Hosts the simple stream quality screen by wiring an injected presenter to a view delegate built
 * from the inflated layout. The fragment sets the page title on resume, adds a settings menu only
 * outside the updated quality experience, and lets the presenter handle menu taps first.
 */
package tv.twitch.android.broadcast.onboarding.quality.simple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment
import tv.twitch.android.core.strings.R as StringsR

/**
 * [TwitchDaggerFragment] which hosts the simple stream quality configuration screen of the broadcaster.
 */
class SimpleQualityConfigFragment : TwitchDaggerFragment() {

    companion object {
    }

    @Inject lateinit var presenter: SimpleQualityConfigPresenter

    @Inject lateinit var broadcastingExperiment: MobileBroadcastingExperiment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, before onCreateView attaches the view delegate.
        registerForLifecycleEvents(presenter)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater
        .inflate(R.layout.fragment_simple_quality_config, container, false)
        .apply { presenter.attach(SimpleQualityConfigViewDelegate(this)) }

    override fun onResume() {
        super.onResume()
        setPageTitle(StringsR.string.stream_quality)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // When the updated quality settings experience is on, no menu items are added.
        if (!broadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            inflater.inflate(R.menu.simple_settings_menu, menu)
        }
    }

    /**
     * If the presenter returns true, the superclass handler is never called.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        presenter.onOptionsMenuItemSelected(item) || super.onOptionsItemSelected(item)
}
