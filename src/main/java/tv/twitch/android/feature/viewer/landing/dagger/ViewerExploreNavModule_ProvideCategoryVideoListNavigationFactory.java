/*
 * Supplies the NavigationResolver that ViewerExploreNavModule.provideCategoryVideoListNavigation()
 * returns. get() constructs a fresh module on every call and defers to the static method, which
 * also accepts an existing module. A null from the module becomes a NullPointerException, so
 * callers never receive null.
 */
package tv.twitch.android.feature.viewer.landing.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.navigator.NavigationDestination;
import tv.twitch.android.navigator.NavigationResolver;

public final class ViewerExploreNavModule_ProvideCategoryVideoListNavigationFactory implements Factory<NavigationResolver<NavigationDestination>> {
  @Override
  public NavigationResolver<NavigationDestination> get() {
    return provideCategoryVideoListNavigation(new ViewerExploreNavModule());
  }

  public static NavigationResolver<NavigationDestination> provideCategoryVideoListNavigation(
      ViewerExploreNavModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCategoryVideoListNavigation());
  }
}
