/*
 * Delegates creation of the WatchPartySdkFactory to the prod module and null-checks the result
 * with checkNotNullFromProvides. AuthManager and RothkoPlayerLoader arrive as ready instances. The
 * sync engine and the two helpers arrive as Providers and are passed along unresolved, so the
 * receiving code decides when, and how often, to call get().
 */
package tv.twitch.android.shared.watchpartysdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.shared.watchpartysdk.WatchPartySdkFactory;
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager;
import tv.twitch.android.shared.watchpartysdk.sync.PlayerSyncHelper;
import tv.twitch.android.shared.watchpartysdk.sync.UpdateStreamHelper;
import tv.twitch.android.shared.watchpartysdk.sync.WatchPartySyncEngine;
import tv.twitch.android.shared.watchpartysdk.wrapper.RothkoPlayerLoader;

public final class WatchPartySdkProdModule_ProvideWatchPartySdkFactory$shared_watch_parties_sdk_releaseFactory implements Factory<WatchPartySdkFactory> {
  public static WatchPartySdkFactory provideWatchPartySdkFactory$shared_watch_parties_sdk_release(
      WatchPartySdkProdModule instance, AuthManager authManager,
      RothkoPlayerLoader rothkoPlayerLoader, Provider<WatchPartySyncEngine> syncEngine,
      Provider<UpdateStreamHelper> updateStreamHelper,
      Provider<PlayerSyncHelper> playerSyncHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideWatchPartySdkFactory$shared_watch_parties_sdk_release(authManager,
        rothkoPlayerLoader, syncEngine, updateStreamHelper, playerSyncHelper));
  }
}
