package tv.twitch.android.core.services

import android.app.Service
import dagger.android.AndroidInjection

/**
 * A service whose injected fields are filled when it is created.
 */
abstract class TwitchDaggerService : Service() {
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
