package tv.twitch.android.core.services

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import tv.twitch.android.core.mvp.lifecycle.LifecycleEventDispatcher
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter

/**
 * Twitch services which will adhere to the MVP model of development should extend from this class.
 *
 * TwitchMvpService is always reported as *visible* to the presenters registered through
 * TwitchMvpService#registerForLifecycleEvents().
 */
abstract class TwitchMvpService : Service() {

    /**
     * The provider always answers true, so registered presenters treat this service as visible for
     * its whole life.
     */
    private val visibilityProvider = VisibilityProvider { true }

    private val dispatcher = LifecycleEventDispatcher(visibilityProvider)

    /**
     * Adds presenter so it can receive method calls for all lifecycle events
     */
    protected fun registerForLifecycleEvents(presenter: BasePresenter) {
        dispatcher.registerForLifecycleEvents(presenter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Android calls onStartCommand once per start request, so presenters may receive onStart
        // more than once.
        dispatcher.onStart()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dispatcher.onConfigurationChanged()
    }

    override fun onDestroy() {
        // A service has no stop callback, so stop is sent here, ahead of destroy and before the
        // superclass tears down.
        dispatcher.onStop()
        dispatcher.onDestroy()
        super.onDestroy()
    }
}
