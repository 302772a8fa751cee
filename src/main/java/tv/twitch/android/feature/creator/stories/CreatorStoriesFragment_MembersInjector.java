/*
 * Fills the dependency fields of a CreatorStoriesFragment from five providers. The constructor
 * stores the providers, and injectMembers pulls one value from each and passes it to a static
 * setter. The picture-in-picture setting goes through the base fragment's injector, and the other
 * four go through this class's own setters. The static setters can also be called on their own to
 * set a single field.
 */
package tv.twitch.android.feature.creator.stories;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.feature.creator.stories.menu.CreatorStoriesMenuPresenter;

/**
 * Each static method writes the given object straight into the matching fragment field. Nothing
 * here checks for null, so a null argument is stored as it is. Order between the calls does not
 * matter.
 */
public final class CreatorStoriesFragment_MembersInjector implements MembersInjector<CreatorStoriesFragment> {
  /**
   * Its value is written by TwitchMvpFragment_MembersInjector, not by a setter in this class.
   */
  private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

  private final Provider<HasBottomNavigation> hasBottomNavigationProvider;

  private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;

  private final Provider<CreatorStoriesPresenter> presenterProvider;

  private final Provider<CreatorStoriesMenuPresenter> menuPresenterProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until injectMembers runs.
   */
  public CreatorStoriesFragment_MembersInjector(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider,
      Provider<HasBottomNavigation> hasBottomNavigationProvider,
      Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider,
      Provider<CreatorStoriesPresenter> presenterProvider,
      Provider<CreatorStoriesMenuPresenter> menuPresenterProvider) {
    this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
    this.hasBottomNavigationProvider = hasBottomNavigationProvider;
    this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
    this.presenterProvider = presenterProvider;
    this.menuPresenterProvider = menuPresenterProvider;
  }

  @Override
  public void injectMembers(CreatorStoriesFragment instance) {
    // Each get() runs on every injectMembers call, so whether the fragment receives a new or a
    // shared object depends on how the bound provider is scoped. The base-class field is written
    // before the four fields below.
    TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
    injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
    injectHasCollapsibleActionBar(instance, hasCollapsibleActionBarProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMenuPresenter(instance, menuPresenterProvider.get());
  }

  /**
   * Needs no injector instance and sets only the presenter field.
   */
  public static void injectPresenter(CreatorStoriesFragment instance,
      CreatorStoriesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMenuPresenter(CreatorStoriesFragment instance,
      CreatorStoriesMenuPresenter menuPresenter) {
    instance.menuPresenter = menuPresenter;
  }

  public static void injectHasCollapsibleActionBar(CreatorStoriesFragment instance,
      HasCollapsibleActionBar hasCollapsibleActionBar) {
    instance.hasCollapsibleActionBar = hasCollapsibleActionBar;
  }

  public static void injectHasBottomNavigation(CreatorStoriesFragment instance,
      HasBottomNavigation hasBottomNavigation) {
    instance.hasBottomNavigation = hasBottomNavigation;
  }
}
