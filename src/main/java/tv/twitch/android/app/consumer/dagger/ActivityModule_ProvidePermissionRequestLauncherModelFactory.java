/*
 * Turns a PermissionRequestLauncherFactory into a PermissionRequestLauncherModel via the module's
 * providePermissionRequestLauncherModel. The static entry point takes the module as an argument,
 * so it holds no state, and it throws a NullPointerException instead of returning null.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.consumer.permission.PermissionRequestLauncherFactory;
import tv.twitch.android.core.activities.permissions.PermissionRequestLauncherModel;

public final class ActivityModule_ProvidePermissionRequestLauncherModelFactory implements Factory<PermissionRequestLauncherModel> {
  public static PermissionRequestLauncherModel providePermissionRequestLauncherModel(
      ActivityModule instance, PermissionRequestLauncherFactory factory) {
    return Preconditions.checkNotNull(instance.providePermissionRequestLauncherModel(factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
