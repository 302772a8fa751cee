package tv.twitch.android.feature.discovery;

import dagger.MembersInjector;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.provider.experiments.helpers.HomeTabPageTitleExperiment;
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper;

/**
 * Each method assigns one dependency to a field of the nested Discovery fragment. Values,
 * including null, are stored without checks, and calls can run in any order.
 */
public final class DynamicContentFragment_Discovery_MembersInjector implements MembersInjector<DynamicContentFragment.Discovery> {
  public static void injectPresenter(DynamicContentFragment.Discovery instance,
      DynamicContentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMenuHelper(DynamicContentFragment.Discovery instance,
      ViewerModeMenuHelper menuHelper) {
    instance.menuHelper = menuHelper;
  }

  public static void injectHomeTabPageTitleExperiment(DynamicContentFragment.Discovery instance,
      HomeTabPageTitleExperiment homeTabPageTitleExperiment) {
    instance.homeTabPageTitleExperiment = homeTabPageTitleExperiment;
  }

  public static void injectHasCollapsibleActionBar(DynamicContentFragment.Discovery instance,
      HasCollapsibleActionBar hasCollapsibleActionBar) {
    instance.hasCollapsibleActionBar = hasCollapsibleActionBar;
  }
}
