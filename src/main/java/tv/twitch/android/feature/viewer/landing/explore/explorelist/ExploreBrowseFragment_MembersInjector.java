/*
 * Fills the navigator field of an ExploreBrowseFragment. injectMembers calls get() on the stored
 * provider each time it runs and passes the result to the static injectNavigator, which writes the
 * field directly.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.navigator.Navigator;

public final class ExploreBrowseFragment_MembersInjector implements MembersInjector<ExploreBrowseFragment> {
  private final Provider<Navigator> navigatorProvider;

  public ExploreBrowseFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(ExploreBrowseFragment instance) {
    ExploreBrowseFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
  }

  public static MembersInjector<ExploreBrowseFragment> create(Provider<Navigator> navigatorProvider) {
    return new ExploreBrowseFragment_MembersInjector(navigatorProvider);
  }

  /**
   * Static and public so that other injection code can set the field without building an injector.
   */
  public static void injectNavigator(ExploreBrowseFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
