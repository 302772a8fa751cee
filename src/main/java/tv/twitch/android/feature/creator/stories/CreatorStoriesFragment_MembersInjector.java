package tv.twitch.android.feature.creator.stories;

import dagger.MembersInjector;

import tv.twitch.android.core.activities.HasBottomNavigation;
import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.feature.creator.stories.menu.CreatorStoriesMenuPresenter;

/**
 * Each method writes the given object straight into the matching fragment field. Nothing here
 * checks for null, so a null argument is stored as it is. Order between the calls does not matter.
 */
public final class CreatorStoriesFragment_MembersInjector implements MembersInjector<CreatorStoriesFragment> {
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
