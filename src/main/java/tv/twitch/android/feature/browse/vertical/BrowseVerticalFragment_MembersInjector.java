package tv.twitch.android.feature.browse.vertical;

import dagger.MembersInjector;

import javax.inject.Named;

import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper;

/**
 * Both setters assign fields directly, so those fields must stay visible from this package.
 */
public final class BrowseVerticalFragment_MembersInjector implements MembersInjector<BrowseVerticalFragment> {
  public static void injectPresenter(BrowseVerticalFragment instance,
      BrowseVerticalPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMenuHelper(BrowseVerticalFragment instance,
      ViewerModeMenuHelper menuHelper) {
    instance.menuHelper = menuHelper;
  }

  @Named
  public static void injectVerticalDisplayTitle(BrowseVerticalFragment instance,
      String verticalDisplayTitle) {
    instance.verticalDisplayTitle = verticalDisplayTitle;
  }
}
