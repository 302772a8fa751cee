package tv.twitch.android.feature.viewer.landing.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment;

public final class ExploreSearchFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
  @Override
  public Bundle get() {
    // This factory holds no fragment, so the args can only be provided through provideArgs().
    throw new UnsupportedOperationException();
  }

  /**
   * The fragment is passed straight to the module. If provideArgs returns null, this throws
   * instead of handing a null Bundle on.
   */
  public static Bundle provideArgs(ExploreSearchFragmentModule instance, ExploreSearchFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideArgs(fragment));
  }
}
