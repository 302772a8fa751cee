/*
 * Shows the watch party theatre screen as a fragment and hands nearly all of its behaviour to an
 * injected WatchPartyTheatrePresenter. In onCreate the fragment registers the presenter for
 * lifecycle events. In onCreateView it builds a view delegate, attaches that delegate to the
 * presenter and connects the activity window insets helper. Back presses and mini player shrink or
 * expand requests go to the presenter, and their results are returned unchanged. onDestroyView
 * clears the insets helper before the view is released.
 */
package tv.twitch.android.feature.theatre.watchparty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.models.Playable
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.player.routing.MiniPlayerHandler
import tv.twitch.android.shared.ui.elements.inset.ActivityWindowInsetsListenerHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class WatchPartyTheatreFragment :
    TwitchDaggerFragment(),
    BackPressListener,
    MiniPlayerHandler {

    @Inject internal lateinit var watchPartyTheatrePresenter: WatchPartyTheatrePresenter
    @Inject lateinit var chromecastHelper: ChromecastHelper
    @Inject lateinit var mActivityWindowInsetsListenerHelper: ActivityWindowInsetsListenerHelper
    @Inject lateinit var transitionHelper: TransitionHelper

    companion object {}

    /**
     * Passes back presses to the presenter and returns its result.
     */
    override fun onBackPressed(): Boolean = watchPartyTheatrePresenter.onBackPressed()

    override fun shrinkPlayer(): Boolean = watchPartyTheatrePresenter.shrinkPlayer()

    override fun expandPlayer(): Boolean = watchPartyTheatrePresenter.expandPlayer()

    override fun getPlayableModel(): Playable? = watchPartyTheatrePresenter.playableModel

    override fun popOutPlayer() {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here rather than in onCreateView happens once per fragment instance, not
        // once for each view that gets created.
        registerForLifecycleEvents(watchPartyTheatrePresenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = WatchPartyTheatreViewDelegate.create(
            context = inflater.context,
            container = container,
            transitionHelper = transitionHelper,
            chromecastHelper = chromecastHelper
        )
        // A fragment can recreate its view, so the presenter may be attached to more than one view
        // delegate over its lifetime.
        watchPartyTheatrePresenter.attach(viewDelegate)
        viewDelegate.useActivityWindowInsetsListenerHelper(mActivityWindowInsetsListenerHelper)
        return viewDelegate.contentView
    }

    override fun onDestroyView() {
        // Undoes the insets hookup from onCreateView before the view is torn down.
        mActivityWindowInsetsListenerHelper.cleanUp()
        super.onDestroyView()
    }
}
