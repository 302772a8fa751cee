/*
 * Fills the presenter and experimentHelper fields of an ExploreStreamsListFragment from two stored
 * Providers. The create method captures both providers. On every injectMembers call, each provider
 * is asked for a value, and the values are written through the static injectPresenter and
 * injectExperimentHelper. Either setter can also be called alone to place an object that is
 * already built.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.provider.experiments.ExperimentHelper;
import tv.twitch.android.shared.streams.list.StreamsListPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExploreStreamsListFragment_MembersInjector implements MembersInjector<ExploreStreamsListFragment> {
  public static MembersInjector<ExploreStreamsListFragment> create(
      Provider<StreamsListPresenter> presenterProvider,
      Provider<ExperimentHelper> experimentHelperProvider) {
    return new ExploreStreamsListFragment_MembersInjector(presenterProvider, experimentHelperProvider);
  }

  @Override
  public void injectMembers(ExploreStreamsListFragment instance) {
    // The presenter is fetched and assigned before the experiment helper. If presenterProvider.get
    // throws, the experimentHelper field is left untouched.
    injectPresenter(instance, presenterProvider.get());
    injectExperimentHelper(instance, experimentHelperProvider.get());
  }

  private final Provider<StreamsListPresenter> presenterProvider;

  private final Provider<ExperimentHelper> experimentHelperProvider;

  private ExploreStreamsListFragment_MembersInjector(
      Provider<StreamsListPresenter> presenterProvider,
      Provider<ExperimentHelper> experimentHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.experimentHelperProvider = experimentHelperProvider;
  }

  public static void injectPresenter(ExploreStreamsListFragment instance,
      StreamsListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectExperimentHelper(ExploreStreamsListFragment instance,
      ExperimentHelper experimentHelper) {
    // This is a direct field assignment with no null check, so whatever the provider returns is
    // stored as it is.
    instance.experimentHelper = experimentHelper;
  }
}
