/*
 * Sets the presenter field of an ExploreSearchFragment from a stored SearchPresenter provider. The
 * create method captures the provider. Each injectMembers call asks it for a value and passes that
 * value to the static injectPresenter, which can also be called with a presenter already built.
 */
package tv.twitch.android.feature.viewer.landing.explore.exploresearch;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.search.SearchPresenter;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExploreSearchFragment_MembersInjector implements MembersInjector<ExploreSearchFragment> {
  public static MembersInjector<ExploreSearchFragment> create(
      Provider<SearchPresenter> presenterProvider) {
    return new ExploreSearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ExploreSearchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private final Provider<SearchPresenter> presenterProvider;

  private ExploreSearchFragment_MembersInjector(Provider<SearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(ExploreSearchFragment instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
