/*
 * Supplies the permission list for guest star participation to the Dagger graph, taking it from
 * the module's bindGuestStarParticipationPermissions.
 */
package tv.twitch.android.app.consumer.permission;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import tv.twitch.android.core.activities.permissions.PermissionRequestLauncherPermission;

public final class ApplicationPermissionRequestLauncherModule_BindGuestStarParticipationPermissionsFactory implements Factory<List<PermissionRequestLauncherPermission>> {
  @Override
  public List<PermissionRequestLauncherPermission> get() {
    throw new RuntimeException();
  }

  /**
   * The list comes straight from the module, and checkNotNullFromProvides throws a
   * NullPointerException if it is null, so dependents always receive a list.
   */
  public static List<PermissionRequestLauncherPermission> bindGuestStarParticipationPermissions(
      ApplicationPermissionRequestLauncherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.bindGuestStarParticipationPermissions());
  }
}
