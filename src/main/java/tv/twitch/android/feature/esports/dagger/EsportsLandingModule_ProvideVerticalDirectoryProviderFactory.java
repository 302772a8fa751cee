package tv.twitch.android.feature.esports.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.esports.api.vertical.EsportsLandingVerticalProvider;
import tv.twitch.android.shared.verticals.IVerticalDirectoryProvider;

/**
 * Binds the landing vertical provider as the IVerticalDirectoryProvider of the landing module.
 */
public final class EsportsLandingModule_ProvideVerticalDirectoryProviderFactory implements Factory<IVerticalDirectoryProvider> {
  public static IVerticalDirectoryProvider provideVerticalDirectoryProvider(
      EsportsLandingModule module, EsportsLandingVerticalProvider provider) {
    // A null provider fails at injection time with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideVerticalDirectoryProvider(provider));
  }
}
