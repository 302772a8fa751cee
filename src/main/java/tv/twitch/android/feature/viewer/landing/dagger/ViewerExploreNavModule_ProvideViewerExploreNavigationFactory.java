/*
 * Supplies the NavigationResolver produced by
 * ViewerExploreNavModule.provideViewerExploreNavigation(). Each get() call creates its own module
 * and routes through the static method, which callers may invoke directly with a module they
 * already hold. checkNotNullFromProvides makes a null result throw a NullPointerException.
 */
package tv.twitch.android.feature.viewer.landing.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.navigator.NavigationDestination;
import tv.twitch.android.navigator.NavigationResolver;

public final class ViewerExploreNavModule_ProvideViewerExploreNavigationFactory implements Factory<NavigationResolver<NavigationDestination>> {
  @Override
  public NavigationResolver<NavigationDestination> get() {
    return provideViewerExploreNavigation(new ViewerExploreNavModule());
  }

  public static NavigationResolver<NavigationDestination> provideViewerExploreNavigation(
      ViewerExploreNavModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewerExploreNavigation());
  }
}
