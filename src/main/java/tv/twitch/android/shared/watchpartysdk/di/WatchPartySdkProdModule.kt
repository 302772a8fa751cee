package tv.twitch.android.shared.watchpartysdk.di

import dagger.Module
import dagger.Provides
import javax.inject.Provider
import tv.twitch.android.shared.watchpartysdk.WatchPartySdkFactory
import tv.twitch.android.shared.watchpartysdk.WatchPartySdkFactoryImpl
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager
import tv.twitch.android.shared.watchpartysdk.sync.PlayerSyncHelper
import tv.twitch.android.shared.watchpartysdk.sync.UpdateStreamHelper
import tv.twitch.android.shared.watchpartysdk.sync.WatchPartySyncEngine
import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayerLoader

/**
 * The watch-party SDK factory over the bundled video SDK. Each player's sync engine and helpers
 * come from the providers, so every player gets its own.
 */
@Module
class WatchPartySdkProdModule {
    @Provides
    internal fun provideWatchPartySdkFactory(
        authManager: AuthManager,
        rothkoPlayerLoader: RothkoPlayerLoader,
        syncEngine: Provider<WatchPartySyncEngine>,
        updateStreamHelper: Provider<UpdateStreamHelper>,
        playerSyncHelper: Provider<PlayerSyncHelper>
    ): WatchPartySdkFactory =
        WatchPartySdkFactoryImpl(authManager, rothkoPlayerLoader, syncEngine, updateStreamHelper, playerSyncHelper)
}
