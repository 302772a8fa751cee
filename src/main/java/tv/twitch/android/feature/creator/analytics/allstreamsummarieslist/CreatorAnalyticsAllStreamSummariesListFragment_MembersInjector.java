package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider;

/**
 * Each method sets one fragment field with no null check and touches nothing else, so the calls
 * can run in any order. The fragment must not read these fields before injection completes.
 */
public final class CreatorAnalyticsAllStreamSummariesListFragment_MembersInjector implements MembersInjector<CreatorAnalyticsAllStreamSummariesListFragment> {
  public static void injectPresenter(CreatorAnalyticsAllStreamSummariesListFragment instance,
      CreatorAnalyticsAllStreamSummariesListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectHasCollapsibleActionBar(
      CreatorAnalyticsAllStreamSummariesListFragment instance,
      HasCollapsibleActionBar hasCollapsibleActionBar) {
    instance.hasCollapsibleActionBar = hasCollapsibleActionBar;
  }

  /**
   * The menu item provider is injected separately from the presenter, so the fragment can get its
   * menu items without going through the presenter.
   */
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
