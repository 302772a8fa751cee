/*
 * Obtains the esports category fragment's Bundle from the module; checkNotNullFromProvides throws
 * a NullPointerException if the module returns null rather than passing null onward.
 */
package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.esports.category.EsportsCategoryFragment;

public final class EsportsCategoryModule_ProvideBundleFactory implements Factory<Bundle> {
  public static Bundle provideBundle(EsportsCategoryModule module,
      EsportsCategoryFragment fragment) {
    return Preconditions.checkNotNullFromProvides(module.provideBundle(fragment));
  }
}
