/*
 * Hosts the stream info screen and hands its events to an injected presenter. onCreate registers
 * the presenter for lifecycle events and asks for an options menu. onCreateView builds a
 * GameBroadcastInfoViewDelegate, attaches the presenter and returns the delegate's root view. The
 * inflated menu is also given to the presenter, and each handled menu item calls one presenter
 * action. Both injected fields are lateinit, so they must be set before onCreate reads them, or
 * Kotlin throws on access.
 */
package tv.twitch.android.broadcast.onboarding.config.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.fragments.ToolbarProvider
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as StringsR

class GameBroadcastInfoFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: GameBroadcastInfoPresenter
    @Inject lateinit var toolbarProvider: ToolbarProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForLifecycleEvents(presenter)
        // Without this flag Android never calls onCreateOptionsMenu, so the share, tips and rerun
        // items would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = GameBroadcastInfoViewDelegate(inflater, container).apply {
        // The presenter is attached before the delegate's root view is returned, so it is wired up
        // by the time the fragment shows the view.
        presenter.attach(this)
    }.contentView

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.stream_info_menu, menu)
        // The menu is inflated first so the presenter receives one that already holds the
        // stream_info_menu items.
        presenter.attachMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled id returns true to mark the tap as consumed, and any other id falls through
        // to the superclass.
        return when (item.itemId) {
            R.id.share_stream -> {
                presenter.shareStream()
                true
            }
            R.id.broadcast_info_overflow_menu_item_stream_tips -> {
                presenter.showStreamTips()
                true
            }
            R.id.rerun_test -> {
                presenter.rerunIngestTest()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume rather than onCreate, so the toolbar is shown and retitled each
        // time the fragment comes back to the foreground.
        toolbarProvider.setToolbarVisibility(true)
        toolbarProvider.setToolbarTitle(getString(StringsR.string.stream_info))
    }

    companion object
}
