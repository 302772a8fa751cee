/*
 * Fills the seven @Inject fields of a FollowingFragment from seven Providers held since
 * construction. injectMembers calls get() on each provider once and hands the value to a static
 * setter that assigns exactly one fragment field. Each setter touches a separate field, so no
 * assignment depends on another.
 */
package tv.twitch.android.feature.followed;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.core.fragments.HasCollapsibleActionBar;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.feature.followed.header.FollowingHeaderPresenter;
import tv.twitch.android.provider.experiments.helpers.HomeTabPageTitleExperiment;
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper;
import tv.twitch.android.shared.headliner.ads.HeadlinerAdsExperiment;

public final class FollowingFragment_MembersInjector implements MembersInjector<FollowingFragment> {
  /**
   * One provider per fragment field. The constructor takes them in the same order as these
   * declarations, and injectMembers uses that order too.
   */
  private final Provider<FollowedListPresenter> mPresenterProvider;

  private final Provider<TwitchAccountManager> mTwitchAccountManagerProvider;

  private final Provider<ViewerModeMenuHelper> mViewerModeMenuHelperProvider;

  private final Provider<FollowingHeaderPresenter> mFollowingHeaderPresenterProvider;

  private final Provider<HeadlinerAdsExperiment> mHeadlinerAdsExperimentProvider;

  private final Provider<HomeTabPageTitleExperiment> mHomeTabPageTitleExperimentProvider;

  private final Provider<HasCollapsibleActionBar> mHasCollapsibleActionBarProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is obtained until
   * injectMembers runs.
   */
  public FollowingFragment_MembersInjector(Provider<FollowedListPresenter> mPresenterProvider,
      Provider<TwitchAccountManager> mTwitchAccountManagerProvider,
      Provider<ViewerModeMenuHelper> mViewerModeMenuHelperProvider,
      Provider<FollowingHeaderPresenter> mFollowingHeaderPresenterProvider,
      Provider<HeadlinerAdsExperiment> mHeadlinerAdsExperimentProvider,
      Provider<HomeTabPageTitleExperiment> mHomeTabPageTitleExperimentProvider,
      Provider<HasCollapsibleActionBar> mHasCollapsibleActionBarProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mTwitchAccountManagerProvider = mTwitchAccountManagerProvider;
    this.mViewerModeMenuHelperProvider = mViewerModeMenuHelperProvider;
    this.mFollowingHeaderPresenterProvider = mFollowingHeaderPresenterProvider;
    this.mHeadlinerAdsExperimentProvider = mHeadlinerAdsExperimentProvider;
    this.mHomeTabPageTitleExperimentProvider = mHomeTabPageTitleExperimentProvider;
    this.mHasCollapsibleActionBarProvider = mHasCollapsibleActionBarProvider;
  }

  @Override
  public void injectMembers(FollowingFragment instance) {
    // Each get() is called once per injection, so injecting the same fragment twice asks every
    // provider again and overwrites all seven fields.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMTwitchAccountManager(instance, mTwitchAccountManagerProvider.get());
    injectMViewerModeMenuHelper(instance, mViewerModeMenuHelperProvider.get());
    injectMFollowingHeaderPresenter(instance, mFollowingHeaderPresenterProvider.get());
    injectMHeadlinerAdsExperiment(instance, mHeadlinerAdsExperimentProvider.get());
    injectMHomeTabPageTitleExperiment(instance, mHomeTabPageTitleExperimentProvider.get());
    // Set last, yet the fragment reads this field only in onResume, when the page-title experiment
    // removes titles.
    injectMHasCollapsibleActionBar(instance, mHasCollapsibleActionBarProvider.get());
  }

  /**
   * Each static setter assigns one field exactly as given, null included, and can be called alone
   * to replace a single dependency.
   */
  public static void injectMPresenter(FollowingFragment instance,
      FollowedListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMTwitchAccountManager(FollowingFragment instance,
      TwitchAccountManager mTwitchAccountManager) {
    instance.mTwitchAccountManager = mTwitchAccountManager;
  }

  public static void injectMViewerModeMenuHelper(FollowingFragment instance,
      ViewerModeMenuHelper mViewerModeMenuHelper) {
    instance.mViewerModeMenuHelper = mViewerModeMenuHelper;
  }

  public static void injectMFollowingHeaderPresenter(FollowingFragment instance,
      FollowingHeaderPresenter mFollowingHeaderPresenter) {
    instance.mFollowingHeaderPresenter = mFollowingHeaderPresenter;
  }

  public static void injectMHeadlinerAdsExperiment(FollowingFragment instance,
      HeadlinerAdsExperiment mHeadlinerAdsExperiment) {
    instance.mHeadlinerAdsExperiment = mHeadlinerAdsExperiment;
  }

  public static void injectMHomeTabPageTitleExperiment(FollowingFragment instance,
      HomeTabPageTitleExperiment mHomeTabPageTitleExperiment) {
    instance.mHomeTabPageTitleExperiment = mHomeTabPageTitleExperiment;
  }

  public static void injectMHasCollapsibleActionBar(FollowingFragment instance,
      HasCollapsibleActionBar mHasCollapsibleActionBar) {
    instance.mHasCollapsibleActionBar = mHasCollapsibleActionBar;
  }
}
