package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.esports.landing.EsportsLandingFragment;

public final class EsportsLandingModule_ProvideBundleFactory implements Factory<Bundle> {
  public static Bundle provideBundle(EsportsLandingModule module,
      EsportsLandingFragment fragment) {
    // Takes the Bundle from the landing fragment. Null stops injection with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideBundle(fragment));
  }
}
