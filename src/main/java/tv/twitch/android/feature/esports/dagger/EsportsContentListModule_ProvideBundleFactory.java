package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.esports.contentlist.EsportsContentListFragment;

public final class EsportsContentListModule_ProvideBundleFactory implements Factory<Bundle> {
  public static Bundle provideBundle(EsportsContentListModule module,
      EsportsContentListFragment fragment) {
    // The content, request id and game name of the content list are all read from the Bundle given
    // here.
    return Preconditions.checkNotNullFromProvides(module.provideBundle(fragment));
  }
}
