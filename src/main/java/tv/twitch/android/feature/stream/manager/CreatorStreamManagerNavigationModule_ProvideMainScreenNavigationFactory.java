/*
 * Wraps a CreatorStreamManagerNavigationModule so that each get() returns the NavigationResolver
 * built by its provideMainScreenNavigation method. Nothing is cached here, so every get() asks the
 * module again. Each result passes a null check that throws rather than handing back null.
 */
package tv.twitch.android.feature.stream.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.navigator.NavigationDestination;
import tv.twitch.android.navigator.NavigationResolver;

public final class CreatorStreamManagerNavigationModule_ProvideMainScreenNavigationFactory implements Factory<NavigationResolver<NavigationDestination>> {
  private final CreatorStreamManagerNavigationModule module;

  public CreatorStreamManagerNavigationModule_ProvideMainScreenNavigationFactory(
      CreatorStreamManagerNavigationModule module) {
    this.module = module;
  }

  @Override
  public NavigationResolver<NavigationDestination> get() {
    return provideMainScreenNavigation(module);
  }

  /**
   * The static form lets code that already holds the module get the resolver without building a
   * factory.
   */
  public static NavigationResolver<NavigationDestination> provideMainScreenNavigation(
      CreatorStreamManagerNavigationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMainScreenNavigation());
  }
}
