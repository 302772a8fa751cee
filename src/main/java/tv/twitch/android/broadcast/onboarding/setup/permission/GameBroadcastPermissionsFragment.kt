/*
 * Hosts the screen that offers microphone and overlay permission buttons. The injected presenter
 * is registered for lifecycle events at creation, each new view delegate is attached to it and
 * returned as the content view, and the page title is set on every resume.
 */
package tv.twitch.android.broadcast.onboarding.setup.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.strings.R.string as CoreStrings

class GameBroadcastPermissionsFragment : TwitchDaggerFragment() {
    @Inject lateinit var presenter: GameBroadcastPermissionsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = GameBroadcastPermissionsViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onResume() {
        super.onResume()
        setPageTitle(CoreStrings.broadcast_stream_games)
    }

    /**
     * Not a fragment callback, so it runs only when something calls it; it then forwards to the
     * presenter.
     */
    fun onPostResume() {
        presenter.onPostResume()
    }

    companion object
}
