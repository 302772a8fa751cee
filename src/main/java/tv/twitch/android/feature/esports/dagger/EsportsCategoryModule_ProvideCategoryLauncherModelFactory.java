/*
 * Builds the EsportsCategoryLauncherModel from the Bundle through the module.
 */
package tv.twitch.android.feature.esports.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.esports.EsportsCategoryLauncherModel;

public final class EsportsCategoryModule_ProvideCategoryLauncherModelFactory implements Factory<EsportsCategoryLauncherModel> {
  public static EsportsCategoryLauncherModel provideCategoryLauncherModel(
      EsportsCategoryModule module, Bundle bundle) {
    // Dagger's null check turns a null from the module into an immediate NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(module.provideCategoryLauncherModel(bundle));
  }
}
