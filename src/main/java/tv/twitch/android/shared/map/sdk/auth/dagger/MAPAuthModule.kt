package tv.twitch.android.shared.map.sdk.auth.dagger

import dagger.Binds
import dagger.Module
import tv.twitch.android.shared.map.sdk.auth.MAPAuthConsumer
import tv.twitch.android.shared.map.sdk.auth.MAPAuthStateProvider
import tv.twitch.android.shared.map.sdk.auth.MAPAuthUpdater

/**
 * The sign-in flow's state: one provider that the fetcher updates and the screens observe.
 */
@Module
abstract class MAPAuthModule {
    @Binds
    abstract fun bindMAPAuthUpdater(provider: MAPAuthStateProvider): MAPAuthUpdater

    @Binds
    abstract fun bindMAPAuthConsumer(provider: MAPAuthStateProvider): MAPAuthConsumer
}
