/*
 * Passes an ExtraViewContainerFactory to the type-cast module's provideExtraViewContainer and
 * returns the ExtraViewContainer it yields. No state lives here; the caller supplies the module,
 * and a null result raises a NullPointerException.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.consumer.dagger.factory.ExtraViewContainerFactory;
import tv.twitch.android.core.activities.ExtraViewContainer;

public final class ActivityTypeCastModule_ProvideExtraViewContainerFactory implements Factory<ExtraViewContainer> {
  public static ExtraViewContainer provideExtraViewContainer(ActivityTypeCastModule instance,
      ExtraViewContainerFactory extraViewContainerFactory) {
    return Preconditions.checkNotNull(instance.provideExtraViewContainer(extraViewContainerFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
