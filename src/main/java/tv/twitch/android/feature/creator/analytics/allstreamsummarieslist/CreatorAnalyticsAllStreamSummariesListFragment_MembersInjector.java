/*
 * Fills a CreatorAnalyticsAllStreamSummariesListFragment's dependencies from five Dagger
 * providers. injectMembers first sets the picture-in-picture settings by handing off to
 * TwitchMvpFragment_MembersInjector, so this class has no setter of its own for that field. It
 * then sets the presenter, bottom navigation, collapsible action bar and menu item provider in
 * that order, calling get once on each provider.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Each static method sets one fragment field with no null check and touches nothing else, so the
 * calls can run in any order. The fragment must not read these fields before injection completes.
 */
public final class CreatorAnalyticsAllStreamSummariesListFragment_MembersInjector implements MembersInjector<CreatorAnalyticsAllStreamSummariesListFragment> {
  /**
   * This provider is used only by injectMembers, which passes its value to the other injector's
   * setter.
   */
  private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

  private final Provider<CreatorAnalyticsAllStreamSummariesListPresenter> presenterProvider;

  private final Provider<HasBottomNavigation> hasBottomNavigationProvider;

  private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;

  /**
   * Its get returns a PrimaryFragmentActivityMenuItemProvider, which is stored in the fragment
   * field of the same name.
   */
  private final Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider;

  public CreatorAnalyticsAllStreamSummariesListFragment_MembersInjector(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider,
      Provider<CreatorAnalyticsAllStreamSummariesListPresenter> presenterProvider,
      Provider<HasBottomNavigation> hasBottomNavigationProvider,
      Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider,
      Provider<PrimaryFragmentActivityMenuItemProvider> menuItemProvider) {
    this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
    this.presenterProvider = presenterProvider;
    this.hasBottomNavigationProvider = hasBottomNavigationProvider;
    this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
    this.menuItemProvider = menuItemProvider;
  }

  @Override
  public void injectMembers(CreatorAnalyticsAllStreamSummariesListFragment instance) {
    // This runs before the class's own setters, so the field kept by the other injector is set
    // first.
    TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // This is the call to the last setter below, even though it runs second among this class's own
    // setters.
    injectHasBottomNavigation(instance, hasBottomNavigationProvider.get());
    injectHasCollapsibleActionBar(instance, hasCollapsibleActionBarProvider.get());
    injectMenuItemProvider(instance, menuItemProvider.get());
  }

  public static void injectPresenter(CreatorAnalyticsAllStreamSummariesListFragment instance,
      CreatorAnalyticsAllStreamSummariesListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHasCollapsibleActionBar(
      CreatorAnalyticsAllStreamSummariesListFragment instance,
      HasCollapsibleActionBar hasCollapsibleActionBar) {
    instance.hasCollapsibleActionBar = hasCollapsibleActionBar;
  }

  public static void injectMenuItemProvider(CreatorAnalyticsAllStreamSummariesListFragment instance,
      PrimaryFragmentActivityMenuItemProvider menuItemProvider) {
    instance.menuItemProvider = menuItemProvider;
  }

  public static void injectHasBottomNavigation(
      CreatorAnalyticsAllStreamSummariesListFragment instance,
      HasBottomNavigation hasBottomNavigation) {
    instance.hasBottomNavigation = hasBottomNavigation;
  }
}
