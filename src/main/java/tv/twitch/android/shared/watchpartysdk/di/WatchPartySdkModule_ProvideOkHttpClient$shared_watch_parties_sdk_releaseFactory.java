/*
 * Builds the OkHttpClient through the module from the shared client factory, the network
 * interceptor factory, and the device id and device type id strings, then null-checks the result.
 * Both strings have the same type, so their order, deviceId then deviceTypeId, must match the
 * module method's parameters.
 */
package tv.twitch.android.shared.watchpartysdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import tv.twitch.android.network.OkHttpClientFactory;
import tv.twitch.android.shared.watchpartysdk.api.WatchPartyNetworkInterceptorFactory;

public final class WatchPartySdkModule_ProvideOkHttpClient$shared_watch_parties_sdk_releaseFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideOkHttpClient$shared_watch_parties_sdk_release(
      WatchPartySdkModule instance, OkHttpClientFactory okHttpClientFactory,
      WatchPartyNetworkInterceptorFactory watchPartyNetworkInterceptorFactory, String deviceId,
      String deviceTypeId) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient$shared_watch_parties_sdk_release(okHttpClientFactory,
        watchPartyNetworkInterceptorFactory, deviceId, deviceTypeId));
  }
}
