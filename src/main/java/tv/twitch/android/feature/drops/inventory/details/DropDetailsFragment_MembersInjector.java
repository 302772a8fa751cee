package tv.twitch.android.feature.drops.inventory.details;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Static setters write the fragment's fields directly, so those fields cannot be private. Each
 * setter overwrites the field with the value given, with no null check.
 */
public final class DropDetailsFragment_MembersInjector implements MembersInjector<DropDetailsFragment> {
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
