/*
 * Fills the presenterFactory field of an ExploreCategoryListFragment with a
 * GamesListPresenter.Factory. injectMembers asks the stored provider for a factory on every call
 * and passes it to the static injectPresenterFactory. That method assigns the field directly, so
 * the fragment gets a factory and builds its presenter from it.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.games.list.GamesListPresenter;

public final class ExploreCategoryListFragment_MembersInjector implements MembersInjector<ExploreCategoryListFragment> {
  private final Provider<GamesListPresenter.Factory> presenterFactoryProvider;

  public ExploreCategoryListFragment_MembersInjector(
      Provider<GamesListPresenter.Factory> presenterFactoryProvider) {
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  @Override
  public void injectMembers(ExploreCategoryListFragment instance) {
    ExploreCategoryListFragment_MembersInjector.injectPresenterFactory(instance, presenterFactoryProvider.get());
  }

  public static MembersInjector<ExploreCategoryListFragment> create(
      Provider<GamesListPresenter.Factory> presenterFactoryProvider) {
    return new ExploreCategoryListFragment_MembersInjector(presenterFactoryProvider);
  }

  /**
   * Public and static so other injection code can set the field without an injector instance.
   */
  public static void injectPresenterFactory(ExploreCategoryListFragment instance,
      GamesListPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
