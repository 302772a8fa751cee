/*
 * Fills the presenter and experimentHelper fields of an ExploreSectionedVideoListFragment from two
 * stored Providers. The presenter slot is typed as a CategoryVideosContentProvider. The create
 * method captures both providers. Each injectMembers call asks the providers for values and writes
 * them through the static setters, which can also be used directly with ready objects.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.feature.category.CategoryVideosContentProvider;
import tv.twitch.android.provider.experiments.ExperimentHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExploreSectionedVideoListFragment_MembersInjector implements MembersInjector<ExploreSectionedVideoListFragment> {
  public static MembersInjector<ExploreSectionedVideoListFragment> create(
      Provider<CategoryVideosContentProvider> presenterProvider,
      Provider<ExperimentHelper> experimentHelperProvider) {
    return new ExploreSectionedVideoListFragment_MembersInjector(presenterProvider, experimentHelperProvider);
  }

  @Override
  public void injectMembers(ExploreSectionedVideoListFragment instance) {
    // The presenter is set before the experiment helper. If the first provider throws, the second
    // field keeps its prior value.
    injectPresenter(instance, presenterProvider.get());
    injectExperimentHelper(instance, experimentHelperProvider.get());
  }

  private final Provider<CategoryVideosContentProvider> presenterProvider;

  private final Provider<ExperimentHelper> experimentHelperProvider;

  private ExploreSectionedVideoListFragment_MembersInjector(
      Provider<CategoryVideosContentProvider> presenterProvider,
      Provider<ExperimentHelper> experimentHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.experimentHelperProvider = experimentHelperProvider;
  }

  public static void injectPresenter(ExploreSectionedVideoListFragment instance,
      CategoryVideosContentProvider presenter) {
    // Any object placed here must match the field's CategoryVideosContentProvider type, because
    // the parameter and the field share that type.
    instance.presenter = presenter;
  }

  public static void injectExperimentHelper(ExploreSectionedVideoListFragment instance,
      ExperimentHelper experimentHelper) {
    instance.experimentHelper = experimentHelper;
  }
}
