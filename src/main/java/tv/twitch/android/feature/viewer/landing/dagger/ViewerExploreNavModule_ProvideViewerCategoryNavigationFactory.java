/*
 * Supplies the NavigationResolver returned by
 * ViewerExploreNavModule.provideViewerCategoryNavigation(). get() news up the module on each call
 * and passes it to the static method, which can also take a caller's module. A null from the
 * module throws a NullPointerException instead of being returned.
 */
package tv.twitch.android.feature.viewer.landing.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.navigator.NavigationDestination;
import tv.twitch.android.navigator.NavigationResolver;

public final class ViewerExploreNavModule_ProvideViewerCategoryNavigationFactory implements Factory<NavigationResolver<NavigationDestination>> {
  @Override
  public NavigationResolver<NavigationDestination> get() {
    return provideViewerCategoryNavigation(new ViewerExploreNavModule());
  }

  public static NavigationResolver<NavigationDestination> provideViewerCategoryNavigation(
      ViewerExploreNavModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewerCategoryNavigation());
  }
}
