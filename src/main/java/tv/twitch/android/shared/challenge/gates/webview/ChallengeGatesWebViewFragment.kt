/*
 * Hosts the challenge gates web view screen. On creation it registers the presenter for lifecycle
 * events, starts a latency measurement and subscribes to the presenter's external events: a
 * dismiss exits the current screen, and a reauth request opens password confirmation through the
 * settings router. onCreateView builds the view with the factory and attaches it to the presenter.
 */
package tv.twitch.android.shared.challenge.gates.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.analytics.LatencyTracker
import tv.twitch.android.shared.challenge.gates.webview.ChallengeGatesWebViewPresenter.ExternalEvent
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class ChallengeGatesWebViewFragment : TwitchDaggerFragment() {

    @Inject
    lateinit var fragmentActivity: FragmentActivity

    @Inject
    lateinit var viewDelegateFactory: ChallengeGatesWebViewViewDelegateFactory

    @Inject
    lateinit var presenter: ChallengeGatesWebViewPresenter

    @Inject
    lateinit var settingsRouter: SettingsRouter

    @Inject
    lateinit var latencyTracker: LatencyTracker

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
        latencyTracker.startTracking("challenge_gates_webview")

        // Both subscriptions read the same event stream and filter by type, so any other event
        // kind is ignored here.
        disposables += presenter.eventObserver.filter { it is ExternalEvent.Dismiss }.safeSubscribe {
            settingsRouter.exitCurrentScreen(fragmentActivity)
        }
        disposables += presenter.eventObserver.filter { it is ExternalEvent.ReauthRequired }.safeSubscribe {
            settingsRouter.showPasswordConfirmation(fragmentActivity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = viewDelegateFactory.createViewDelegate(inflater.context, container)
        // This runs each time the view is created, so a recreated view is attached anew to the
        // same presenter.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscriptions are made in onCreate, so they are disposed in the matching onDestroy;
        // clear also leaves the container reusable.
        disposables.clear()
    }

    companion object
}
