/*
 * Gets a device id string from the module, given the activity and the UniqueDeviceIdentifier.
 * checkNotNullFromProvides rejects a null result with a NullPointerException.
 */
package tv.twitch.android.shared.watchpartysdk.di;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.UniqueDeviceIdentifier;

public final class WatchPartySdkModule_ProvideDeviceId$shared_watch_parties_sdk_releaseFactory implements Factory<String> {
  public static String provideDeviceId$shared_watch_parties_sdk_release(WatchPartySdkModule instance,
      FragmentActivity activity, UniqueDeviceIdentifier uniqueDeviceIdentifier) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceId$shared_watch_parties_sdk_release(activity,
        uniqueDeviceIdentifier));
  }
}
