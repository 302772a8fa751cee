/*
 * Fills three fields of an ExploreCategoryFragment: its games follow button presenter, its
 * navigator and its featured clips experiment. The constructor stores one provider for each.
 * injectMembers asks each provider for a value and hands it to the matching static setter, which
 * assigns the fragment's field directly. The setters run in a fixed order: presenter first, then
 * navigator, then experiment. The three fields are set one after another with no rollback, so if a
 * provider throws, any field set before it stays set.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.category;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.feature.category.header.GamesFollowButtonPresenter;
import tv.twitch.android.navigator.Navigator;
import tv.twitch.android.provider.experiments.helpers.FeaturedClipsExperiment;

public final class ExploreCategoryFragment_MembersInjector implements MembersInjector<ExploreCategoryFragment> {
  private final Provider<GamesFollowButtonPresenter> gamesFollowButtonPresenterProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<FeaturedClipsExperiment> featuredClipsExperimentProvider;

  /**
   * Each provider is kept rather than resolved here, so no value is fetched until injectMembers
   * runs.
   */
  public ExploreCategoryFragment_MembersInjector(
      Provider<GamesFollowButtonPresenter> gamesFollowButtonPresenterProvider,
      Provider<Navigator> navigatorProvider, Provider<FeaturedClipsExperiment> featuredClipsExperimentProvider) {
    this.gamesFollowButtonPresenterProvider = gamesFollowButtonPresenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.featuredClipsExperimentProvider = featuredClipsExperimentProvider;
  }

  @Override
  public void injectMembers(ExploreCategoryFragment instance) {
    // get() is called on every injection, so injecting two fragments asks each provider twice in
    // all.
    ExploreCategoryFragment_MembersInjector.injectGamesFollowButtonPresenter(instance, gamesFollowButtonPresenterProvider.get());
    ExploreCategoryFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    ExploreCategoryFragment_MembersInjector.injectFeaturedClipsExperiment(instance, featuredClipsExperimentProvider.get());
  }

  /**
   * Same as the constructor; it gives callers a MembersInjector-typed result.
   */
  public static MembersInjector<ExploreCategoryFragment> create(
      Provider<GamesFollowButtonPresenter> gamesFollowButtonPresenterProvider,
      Provider<Navigator> navigatorProvider, Provider<FeaturedClipsExperiment> featuredClipsExperimentProvider) {
    return new ExploreCategoryFragment_MembersInjector(gamesFollowButtonPresenterProvider, navigatorProvider, featuredClipsExperimentProvider);
  }

  /**
   * The static setters let other injection code assign one field without building an injector.
   */
  public static void injectGamesFollowButtonPresenter(ExploreCategoryFragment instance,
      GamesFollowButtonPresenter gamesFollowButtonPresenter) {
    instance.gamesFollowButtonPresenter = gamesFollowButtonPresenter;
  }

  public static void injectNavigator(ExploreCategoryFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectFeaturedClipsExperiment(ExploreCategoryFragment instance,
      FeaturedClipsExperiment featuredClipsExperiment) {
    instance.featuredClipsExperiment = featuredClipsExperiment;
  }
}
