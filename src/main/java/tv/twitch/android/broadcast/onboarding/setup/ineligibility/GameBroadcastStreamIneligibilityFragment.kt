/*
 * Hosts the stream-ineligibility screen. On view creation it builds the view delegate, attaches it
 * to the injected presenter and returns the inflated layout. On each resume it sets the page
 * title.
 */
package tv.twitch.android.broadcast.onboarding.setup.ineligibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R as CoreR

class GameBroadcastStreamIneligibilityFragment : TwitchDaggerFragment() {

    /**
     * Must be injected before onCreateView runs, because attach is called there on this lateinit
     * field.
     */
    @Inject
    lateinit var presenter: GameBroadcastStreamIneligibilityPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = GameBroadcastStreamIneligibilityViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(CoreR.string.broadcast_stream_games)
    }

    companion object
}
