/*
 * Supplies the NavigationResolver that ViewerExploreNavModule.provideExploreSearchNavigation()
 * builds from an ExploreSearchFragment.Resolver. The static method takes both the module and the
 * resolver, so a caller holding its own instances can skip get(). A null result is rejected with a
 * NullPointerException.
 */
package tv.twitch.android.feature.viewer.landing.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.feature.viewer.landing.explore.exploresearch.ExploreSearchFragment;
import tv.twitch.android.navigator.NavigationDestination;
import tv.twitch.android.navigator.NavigationResolver;

public final class ViewerExploreNavModule_ProvideExploreSearchNavigationFactory implements Factory<NavigationResolver<NavigationDestination>> {
  @Override
  public NavigationResolver<NavigationDestination> get() {
    // Both the module and the Resolver are created anew on every get(), so nothing is shared
    // between calls here.
    return provideExploreSearchNavigation(new ViewerExploreNavModule(), new ExploreSearchFragment.Resolver());
  }

  public static NavigationResolver<NavigationDestination> provideExploreSearchNavigation(
      ViewerExploreNavModule instance, ExploreSearchFragment.Resolver resolver) {
    return Preconditions.checkNotNullFromProvides(instance.provideExploreSearchNavigation(resolver));
  }
}
