/*
 * Builds MatureContentPreferences from the Application and the TwitchAccountManager via the
 * module's provideMatureContentPreferences, both passed in by the caller along with the module;
 * the static call keeps no state and throws a NullPointerException instead of returning null.
 */
package tv.twitch.android.app.consumer.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.shared.mature.content.preferences.MatureContentPreferences;

public final class AppModule_ProvideMatureContentPreferencesFactory implements Factory<MatureContentPreferences> {
  public static MatureContentPreferences provideMatureContentPreferences(AppModule instance,
      Application application, TwitchAccountManager twitchAccountManager) {
    return Preconditions.checkNotNull(instance.provideMatureContentPreferences(application, twitchAccountManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
