/*
 * Returns the module's Experience value from provideExperience, which takes no inputs; a null
 * result throws a NullPointerException.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.core.Experience;

public final class AppModule_ProvideExperienceFactory implements Factory<Experience> {
  public static Experience provideExperience(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideExperience(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
