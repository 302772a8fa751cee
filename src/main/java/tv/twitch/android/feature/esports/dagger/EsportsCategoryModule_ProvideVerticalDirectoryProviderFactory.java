/*
 * Exposes an EsportsSubDirectoryVerticalProvider as the general IVerticalDirectoryProvider
 * interface by passing it through the module.
 */
package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.esports.api.vertical.EsportsSubDirectoryVerticalProvider;
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider;

public final class EsportsCategoryModule_ProvideVerticalDirectoryProviderFactory implements Factory<IVerticalDirectoryProvider> {
  public static IVerticalDirectoryProvider provideVerticalDirectoryProvider(
      EsportsCategoryModule module, EsportsSubDirectoryVerticalProvider provider) {
    // Whatever the module returns for this provider is what injectors of
    // IVerticalDirectoryProvider receive; a null return throws here instead.
    return Preconditions.checkNotNullFromProvides(module.provideVerticalDirectoryProvider(provider));
  }
}
