/*
 * Fills the presenter and navigator fields of an ExploreVideoListFragment from a stored
 * VideoListPresenter provider and a stored Navigator provider. The create method captures both
 * providers. On each injectMembers call, one value is drawn from each provider and written through
 * the static setters, presenter first.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.navigator.Navigator;
import tv.twitch.android.shared.videos.list.VideoListPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExploreVideoListFragment_MembersInjector implements MembersInjector<ExploreVideoListFragment> {
  public static MembersInjector<ExploreVideoListFragment> create(
      Provider<VideoListPresenter> presenterProvider, Provider<Navigator> navigatorProvider) {
    return new ExploreVideoListFragment_MembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(ExploreVideoListFragment instance) {
    // If presenterProvider.get throws, the navigator is never requested and the navigator field is
    // left unchanged.
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  private final Provider<VideoListPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private ExploreVideoListFragment_MembersInjector(Provider<VideoListPresenter> presenterProvider,
      Provider<Navigator> navigatorProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static void injectPresenter(ExploreVideoListFragment instance,
      VideoListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigator(ExploreVideoListFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
