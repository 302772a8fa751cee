/*
 * Fills the injected fields of a DropDetailsFragment: its presenter, bottom navigation handle,
 * collapsible action bar handle and menu item provider. Dagger builds this injector with one
 * Provider per dependency and calls injectMembers on a fragment instance. Each static inject
 * method writes a single field directly, so those fields must be visible from this package rather
 * than private.
 */
package tv.twitch.android.feature.drops.inventory.details;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

public final class DropDetailsFragment_MembersInjector implements MembersInjector<DropDetailsFragment> {
  private final Provider<DropDetailsPresenter> presenterProvider;

  private final Provider<HasBottomNavigation> hasBottomNavigationProvider;

  private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;

  private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;

  public DropDetailsFragment_MembersInjector(Provider<DropDetailsPresenter> presenterProvider,
      Provider<HasBottomNavigation> hasBottomNavigationProvider,
      Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider,
      Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider) {
    this.presenterProvider = presenterProvider;
    this.hasBottomNavigationProvider = hasBottomNavigationProvider;
    this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
    this.menuItemProvider = menuItemProvider;
  }

  /**
   * Calls get on each provider once per injection, in the order presenter, bottom navigation,
   * collapsible action bar, menu item provider; whether repeated calls return the same object
   * depends on the scope of each binding.
   */
  @Override
  public void injectMembers(DropDetailsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
    injectHasCollapsibleActionBar(instance, hasCollapsibleActionBarProvider.get());
    injectMenuItemProvider(instance, menuItemProvider.get());
  }

  public static void injectPresenter(DropDetailsFragment instance,
      DropDetailsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHasBottomNavigation(DropDetailsFragment instance,
      HasBottomNavigation hasBottomNavigation) {
    instance.hasBottomNavigation = hasBottomNavigation;
  }

  public static void injectHasCollapsibleActionBar(DropDetailsFragment instance,
      HasCollapsibleActionBar hasCollapsibleActionBar) {
    instance.hasCollapsibleActionBar = hasCollapsibleActionBar;
  }

  public static void injectMenuItemProvider(DropDetailsFragment instance,
      PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
    instance.menuItemProvider = menuItemProvider;
  }
}
