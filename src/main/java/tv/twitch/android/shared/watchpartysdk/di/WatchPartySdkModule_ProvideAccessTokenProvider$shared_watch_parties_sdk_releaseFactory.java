/*
 * Asks the module for an AccessTokenProvider built from the AuthManager. It passes the result
 * through Preconditions.checkNotNullFromProvides, which throws NullPointerException if the module
 * returns null instead of handing null to dependents.
 */
package tv.twitch.android.shared.watchpartysdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.network.AccessTokenProvider;
import tv.twitch.android.shared.watchpartysdk.auth.AuthManager;

public final class WatchPartySdkModule_ProvideAccessTokenProvider$shared_watch_parties_sdk_releaseFactory implements Factory<AccessTokenProvider> {
  public static AccessTokenProvider provideAccessTokenProvider$shared_watch_parties_sdk_release(
      WatchPartySdkModule instance, AuthManager authManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccessTokenProvider$shared_watch_parties_sdk_release(authManager));
  }
}
