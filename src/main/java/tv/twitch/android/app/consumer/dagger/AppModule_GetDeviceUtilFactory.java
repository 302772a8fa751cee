/*
 * Returns the module's DeviceUtil, taking no inputs besides the module, and throws a
 * NullPointerException if getDeviceUtil returns null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.util.DeviceUtil;

public final class AppModule_GetDeviceUtilFactory implements Factory<DeviceUtil> {
  public static DeviceUtil getDeviceUtil(AppModule instance) {
    return Preconditions.checkNotNull(instance.getDeviceUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
