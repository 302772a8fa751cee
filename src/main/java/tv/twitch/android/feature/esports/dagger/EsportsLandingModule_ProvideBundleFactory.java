/*
 * Supplies the esports landing fragment's Bundle: get() takes the fragment from its Provider and
 * the static provideBundle asks the module for the Bundle, rejecting a null result.
 */
package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.feature.esports.landing.EsportsLandingFragment;

public final class EsportsLandingModule_ProvideBundleFactory implements Factory<Bundle> {
  private final EsportsLandingModule module;

  private final Provider<EsportsLandingFragment> fragmentProvider;

  public EsportsLandingModule_ProvideBundleFactory(EsportsLandingModule module,
      Provider<EsportsLandingFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Bundle get() {
    // Resolving the fragment here, not at construction, defers the lookup until a Bundle is
    // actually requested.
    return provideBundle(module, fragmentProvider.get());
  }
  public static Bundle provideBundle(EsportsLandingModule module,
      EsportsLandingFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideBundle(fragment));
  }
}
