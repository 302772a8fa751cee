/*
 * Dagger factory that produces the page-name String by delegating to
 * RecommendationsFeedbackFragmentModule.providePageName.
 */
package tv.twitch.android.settings.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendationsFeedbackFragmentModule_ProvidePageNameFactory implements Factory<String> {
  private final RecommendationsFeedbackFragmentModule module;

  public RecommendationsFeedbackFragmentModule_ProvidePageNameFactory(
      RecommendationsFeedbackFragmentModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Each get() calls the module again, so the string is not cached here.
    return providePageName(module);
  }

  public static RecommendationsFeedbackFragmentModule_ProvidePageNameFactory create(
      RecommendationsFeedbackFragmentModule module) {
    return new RecommendationsFeedbackFragmentModule_ProvidePageNameFactory(module);
  }

  public static String providePageName(RecommendationsFeedbackFragmentModule module) {
    // Throws if the module method returns null, so consumers never receive a null page name.
    return Preconditions.checkNotNullFromProvides(module.providePageName());
  }
}
