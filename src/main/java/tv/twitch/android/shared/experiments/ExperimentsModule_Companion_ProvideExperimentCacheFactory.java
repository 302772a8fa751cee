/*
 * Supplies an ExperimentCache to Dagger: both get and the static provideExperimentCache delegate
 * to ExperimentsModule.Companion, and Preconditions throws if the module returns null.
 */
package tv.twitch.android.shared.experiments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExperimentsModule_Companion_ProvideExperimentCacheFactory implements Factory<ExperimentCache> {
  @Override
  public ExperimentCache get() {
    return provideExperimentCache();
  }

  public static ExperimentCache provideExperimentCache() {
    return Preconditions.checkNotNullFromProvides(ExperimentsModule.Companion.provideExperimentCache());
  }
}
