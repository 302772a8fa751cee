/*
 * Resolves a PrimaryFragmentActivityBannerProvider by handing a
 * PrimaryFragmentActivityBannerProviderFactory to the module's matching provide method. The class
 * keeps no fields; every call goes straight to the module instance the caller supplies, and a null
 * answer from it becomes a NullPointerException carrying the @Provides message.
 */
package tv.twitch.android.app.consumer.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.consumer.dagger.factory.PrimaryFragmentActivityBannerProviderFactory;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider;

public final class ActivityModule_ProvidePrimaryFragmentActivityBannerProviderFactory implements Factory<PrimaryFragmentActivityBannerProvider> {
  public static PrimaryFragmentActivityBannerProvider providePrimaryFragmentActivityBannerProvider(
      ActivityModule instance,
      PrimaryFragmentActivityBannerProviderFactory primaryFragmentActivityBannerProviderFactory) {
    return Preconditions.checkNotNull(instance.providePrimaryFragmentActivityBannerProvider(primaryFragmentActivityBannerProviderFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
