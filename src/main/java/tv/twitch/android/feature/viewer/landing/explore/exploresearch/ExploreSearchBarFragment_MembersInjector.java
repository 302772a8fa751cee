/*
 * Sets the navigator field of an ExploreSearchBarFragment from a stored Navigator provider. The
 * create method captures the provider. Each injectMembers call asks it for a value and passes that
 * value to the static injectNavigator, which can also place a Navigator directly.
 */
package tv.twitch.android.feature.viewer.landing.explore.exploresearch;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.navigator.Navigator;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExploreSearchBarFragment_MembersInjector implements MembersInjector<ExploreSearchBarFragment> {
  public static MembersInjector<ExploreSearchBarFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new ExploreSearchBarFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ExploreSearchBarFragment instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  private final Provider<Navigator> navigatorProvider;

  private ExploreSearchBarFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static void injectNavigator(ExploreSearchBarFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
