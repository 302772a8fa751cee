/*
 * Gets the device type id string from the module with no inputs, throwing NullPointerException
 * through checkNotNullFromProvides if the module returns null.
 */
package tv.twitch.android.shared.watchpartysdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchPartySdkModule_ProvideDeviceTypeId$shared_watch_parties_sdk_releaseFactory implements Factory<String> {
  public static String provideDeviceTypeId$shared_watch_parties_sdk_release(
      WatchPartySdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceTypeId$shared_watch_parties_sdk_release());
  }
}
