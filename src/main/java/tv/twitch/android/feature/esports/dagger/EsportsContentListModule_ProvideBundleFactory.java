/*
 * Supplies the content-list fragment's Bundle: get() pulls the fragment from its Provider on every
 * call and hands it to the static provideBundle, which asks the module and rejects a null result.
 */
package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.feature.esports.contentlist.EsportsContentListFragment;

public final class EsportsContentListModule_ProvideBundleFactory implements Factory<Bundle> {
  private final EsportsContentListModule module;

  /**
   * Resolved inside get(), not in the constructor, so the fragment is looked up only when a Bundle
   * is requested.
   */
  private final Provider<EsportsContentListFragment> fragmentProvider;

  public EsportsContentListModule_ProvideBundleFactory(EsportsContentListModule module,
      Provider<EsportsContentListFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Bundle get() {
    return provideBundle(module, fragmentProvider.get());
  }

  public static Bundle provideBundle(EsportsContentListModule module,
      EsportsContentListFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideBundle(fragment));
  }
}
