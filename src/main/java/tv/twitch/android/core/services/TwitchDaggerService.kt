package tv.twitch.android.core.services

import dagger.android.AndroidInjection

/**
 * A service whose injected fields are filled when it is created, and whose registered presenters
 * get its lifecycle.
 */
abstract class TwitchDaggerService : TwitchMvpService() {
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
