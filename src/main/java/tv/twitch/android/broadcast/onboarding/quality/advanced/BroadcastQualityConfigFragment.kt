/*
 * Hosts the stream quality configuration screen. onCreate registers the injected presenter for
 * lifecycle events and turns on the options menu. onCreateView inflates the layout, wraps it in a
 * BroadcastQualityConfigViewDelegate and attaches it to the presenter. Menu selections go to the
 * presenter first.
 */
package tv.twitch.android.broadcast.onboarding.quality.advanced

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
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment

class BroadcastQualityConfigFragment : TwitchDaggerFragment() {
    @Inject lateinit var broadcastingExperiment: MobileBroadcastingExperiment

    @Inject
    lateinit var presenter: BroadcastQualityConfigPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is registered here, before onCreateView attaches a view delegate to it.
        registerForLifecycleEvents(presenter)

        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = BroadcastQualityConfigViewDelegate(inflater.context, inflater.inflate(R.layout.fragment_quality_config, container, false))
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(StringsR.string.stream_quality)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The advanced settings menu is inflated only when the updated quality settings experience
        // is off; otherwise the fragment adds no menu items.
        if (!broadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            inflater.inflate(R.menu.advanced_settings_menu, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the presenter does not handle the item, the default fragment handling runs.
        return presenter.onMenuItemSelected(item) || super.onOptionsItemSelected(item)
    }

    companion object
}
