/*
 * Supplies the stream manager settings fragment with four dependencies. injectMembers calls get on
 * each provider and passes the result to a setter: TwitchMvpFragment_MembersInjector sets the
 * picture-in-picture setting, and this class's own static methods set the presenter, bottom
 * navigation and menu item provider. Values are set in that order. Each injectMembers call asks
 * the providers again, so injecting the same fragment twice replaces its fields with whatever the
 * providers return the second time.
 */
package tv.twitch.android.feature.stream.manager.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Writes injected dependencies straight into the fragment's fields. Each static method sets one
 * field with no null check, so those fields must be visible from this package.
 */
public final class StreamManagerSettingsFragment_MembersInjector implements MembersInjector<StreamManagerSettingsFragment> {
  /**
   * Feeds the field that TwitchMvpFragment_MembersInjector sets, not one set by a method in this
   * class.
   */
  private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

  private final Provider<StreamManagerSettingsPresenter> presenterProvider;

  private final Provider<HasBottomNavigation> hasBottomNavigationProvider;

  private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;

  /**
   * Only stores the providers; nothing is fetched from them until injectMembers runs.
   */
  public StreamManagerSettingsFragment_MembersInjector(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider,
      Provider<StreamManagerSettingsPresenter> presenterProvider,
      Provider<HasBottomNavigation> hasBottomNavigationProvider,
      Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider) {
    this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
    this.presenterProvider = presenterProvider;
    this.hasBottomNavigationProvider = hasBottomNavigationProvider;
    this.menuItemProvider = menuItemProvider;
  }

  @Override
  public void injectMembers(StreamManagerSettingsFragment instance) {
    TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
    injectMenuItemProvider(instance, menuItemProvider.get());
  }

  /**
   * Static, so callers can set the field without a MembersInjector instance or any providers.
   */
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
