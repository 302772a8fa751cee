package tv.twitch.android.feature.stream.manager.settings;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Writes injected dependencies straight into the fragment's fields. Each method sets one field
 * with no null check, so those fields must be visible from this package.
 */
public final class StreamManagerSettingsFragment_MembersInjector implements MembersInjector<StreamManagerSettingsFragment> {
  public static void injectPresenter(StreamManagerSettingsFragment fragment,
      StreamManagerSettingsPresenter presenter) {
    fragment.presenter = presenter;
  }

  public static void injectMenuItemProvider(StreamManagerSettingsFragment fragment,
      PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
    fragment.menuItemProvider = menuItemProvider;
  }

  public static void injectHasBottomNavigation(StreamManagerSettingsFragment fragment,
      HasBottomNavigation hasBottomNavigation) {
    fragment.hasBottomNavigation = hasBottomNavigation;
  }
}
