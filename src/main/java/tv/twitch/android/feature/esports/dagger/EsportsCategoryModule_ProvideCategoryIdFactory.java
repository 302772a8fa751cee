/*
 * Derives the category id String from the Bundle through the module, and a null result throws at
 * once instead of being injected.
 */
package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EsportsCategoryModule_ProvideCategoryIdFactory implements Factory<String> {
  public static String provideCategoryId(EsportsCategoryModule module, Bundle bundle) {
    return Preconditions.checkNotNullFromProvides(module.provideCategoryId(bundle));
  }
}
