/*
 * Hosts the screen shown while broadcast requirements update. Its presenter is injected,
 * registered for lifecycle events in onCreate, and attached to a fresh view delegate each time the
 * view is created. The page title is set on every resume.
 */
package tv.twitch.android.broadcast.gamebroadcast.requirements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R

class GameBroadcastUpdatingRequirementsFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var presenter: GameBroadcastUpdatingRequirementsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate ties the presenter to the fragment lifecycle before any view
        // exists.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate: BaseViewDelegate =
            GameBroadcastUpdatingRequirementsViewDelegate(
                inflater,
                container
            )
        // A new delegate is attached on each view creation, so the presenter may be attached more
        // than once over the fragment's life.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        // Setting the title in onResume reapplies it whenever the fragment returns to the
        // foreground.
        setPageTitle(R.string.broadcast_stream_games)
    }

    companion object
}
