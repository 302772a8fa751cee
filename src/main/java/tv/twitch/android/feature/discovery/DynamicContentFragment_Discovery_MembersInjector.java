/*
 * Fills the dependency fields of the nested DynamicContentFragment.Discovery from five providers
 * kept since construction. injectMembers fetches one value from each provider and writes it
 * through a static setter. The picture-in-picture setting goes through the base fragment's
 * injector. The presenter, menu helper, collapsible action bar and home tab title experiment go
 * through this class's setters. Each setter touches one field and can be used without an injector
 * instance.
 */
package tv.twitch.android.feature.discovery;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.core.fragments.IPictureInPictureSettings;
import tv.twitch.android.core.fragments.TwitchMvpFragment_MembersInjector;
import tv.twitch.android.provider.experiments.helpers.HomeTabPageTitleExperiment;
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper;

/**
 * Each static method assigns one dependency to a field of the nested Discovery fragment. Values,
 * including null, are stored without checks, and calls can run in any order.
 */
public final class DynamicContentFragment_Discovery_MembersInjector implements MembersInjector<DynamicContentFragment.Discovery> {
  /**
   * The only provider whose value is written by another class, TwitchMvpFragment_MembersInjector.
   */
  private final Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider;

  private final Provider<DynamicContentPresenter> presenterProvider;

  private final Provider<ViewerModeMenuHelper> menuHelperProvider;

  private final Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider;

  private final Provider<HomeTabPageTitleExperiment> homeTabPageTitleExperimentProvider;

  /**
   * Stores the providers without calling them; values are fetched only when injectMembers runs.
   */
  public DynamicContentFragment_Discovery_MembersInjector(
      Provider<IPictureInPictureSettings> mPictureInPictureSettingsProvider,
      Provider<DynamicContentPresenter> presenterProvider,
      Provider<ViewerModeMenuHelper> menuHelperProvider,
      Provider<HasCollapsibleActionBar> hasCollapsibleActionBarProvider,
      Provider<HomeTabPageTitleExperiment> homeTabPageTitleExperimentProvider) {
    this.mPictureInPictureSettingsProvider = mPictureInPictureSettingsProvider;
    this.presenterProvider = presenterProvider;
    this.menuHelperProvider = menuHelperProvider;
    this.hasCollapsibleActionBarProvider = hasCollapsibleActionBarProvider;
    this.homeTabPageTitleExperimentProvider = homeTabPageTitleExperimentProvider;
  }

  @Override
  public void injectMembers(DynamicContentFragment.Discovery instance) {
    // get() is called on every injectMembers call, so repeated injection may hand the fragment new
    // objects or the same ones, depending on each provider's scope. The base-class setting is
    // written before the fragment's own fields.
    TwitchMvpFragment_MembersInjector.injectMPictureInPictureSettings(instance, mPictureInPictureSettingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMenuHelper(instance, menuHelperProvider.get());
    injectHasCollapsibleActionBar(instance, hasCollapsibleActionBarProvider.get());
    injectHomeTabPageTitleExperiment(instance, homeTabPageTitleExperimentProvider.get());
  }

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
