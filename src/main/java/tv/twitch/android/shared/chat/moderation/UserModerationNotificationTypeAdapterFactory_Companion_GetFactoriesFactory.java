/*
 * Supplies Dagger with the set of Gson type adapter factories that the user moderation
 * notification companion builds.
 */
package tv.twitch.android.shared.chat.moderation;

import com.google.gson.TypeAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class UserModerationNotificationTypeAdapterFactory_Companion_GetFactoriesFactory implements Factory<Set<TypeAdapterFactory>> {
  @Override
  public Set<TypeAdapterFactory> get() {
    return getFactories();
  }

  public static Set<TypeAdapterFactory> getFactories() {
    // checkNotNullFromProvides throws on a null set instead of handing it to consumers.
    return Preconditions.checkNotNullFromProvides(UserModerationNotificationTypeAdapterFactory.Companion.getFactories());
  }
}
