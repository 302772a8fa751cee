/*
 * Writes dependencies straight into the fields of a BrowseFragment through static setters, one per
 * field, each taking the target fragment and the value to store.
 */
package tv.twitch.android.feature.browse;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.provider.experiments.helpers.HomeTabPageTitleExperiment;
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper;
import tv.twitch.android.shared.chromecast.view.TwitchMiniControllerPresenter;
import tv.twitch.android.shared.filterable.content.FilterableContentPresenter;
import tv.twitch.android.util.Optional;

public final class BrowseFragment_MembersInjector implements MembersInjector<BrowseFragment> {
  /**
   * No null check happens here, so whatever the caller passes, null included, lands directly in
   * the fragment's field.
   */
  public static void injectPresenter(BrowseFragment instance, FilterableContentPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Fills hasCollapsibleActionBar only; the separate mHasCollapsibleActionBar field is set solely
   * by its own setter below, so calling one leaves the other unchanged.
   */
  public static void injectHasCollapsibleActionBar(BrowseFragment instance,
      HasCollapsibleActionBar hasCollapsibleActionBar) {
    instance.hasCollapsibleActionBar = hasCollapsibleActionBar;
  }

  /**
   * The Optional is stored as given; whether it actually holds a mini controller presenter is left
   * for the fragment to check when it uses the field.
   */
  public static void injectTwitchMinicontrollerPresenterOptional(BrowseFragment instance,
      Optional<TwitchMiniControllerPresenter> twitchMinicontrollerPresenterOptional) {
    instance.twitchMinicontrollerPresenterOptional = twitchMinicontrollerPresenterOptional;
  }

  public static void injectMenuHelper(BrowseFragment instance,
      ViewerModeMenuHelper menuHelper) {
    instance.menuHelper = menuHelper;
  }

  public static void injectMHomeTabPageTitleExperiment(BrowseFragment instance,
      HomeTabPageTitleExperiment mHomeTabPageTitleExperiment) {
    instance.mHomeTabPageTitleExperiment = mHomeTabPageTitleExperiment;
  }

  public static void injectMHasCollapsibleActionBar(BrowseFragment instance,
      HasCollapsibleActionBar mHasCollapsibleActionBar) {
    instance.mHasCollapsibleActionBar = mHasCollapsibleActionBar;
  }
}
