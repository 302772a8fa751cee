/*
 * Hosts the stream-tips screen. The injected presenter is registered for lifecycle events in
 * onCreate. Each onCreateView attaches a new view delegate and returns its view, and onResume sets
 * the stream-tips page title.
 */
package tv.twitch.android.broadcast.onboarding.streamtips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R

class GameBroadcastStreamTipsFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: GameBroadcastStreamTipsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewDelegate = GameBroadcastStreamTipsViewDelegate(inflater, container)
        // Attaching also hands the tip list to the adapter, so the list is bound again whenever
        // the view is recreated.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }


    override fun onResume() {
        super.onResume()
        setPageTitle(R.string.game_broadcast_stream_tips_fragment_title)
    }

    companion object
}
