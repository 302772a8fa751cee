/*
 * Injects three routers and an optional ad model into an ExpandableAdsActivity. The constructor
 * stores one Provider per dependency without calling any of them. injectMembers then calls get()
 * on each provider in declaration order and passes the result to a matching static setter that
 * writes the activity's field.
 */
package tv.twitch.android.feature.expandable.ads.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import tv.twitch.android.feature.expandable.ads.ExpandableAdModel;
import tv.twitch.android.feature.expandable.ads.routers.InternalExpandableAdsRouter;
import tv.twitch.android.routing.routers.IFragmentRouter;
import tv.twitch.android.routing.routers.MainActivityRouter;
import tv.twitch.android.util.Optional;

public final class ExpandableAdsActivity_MembersInjector implements MembersInjector<ExpandableAdsActivity> {
  private final Provider<IFragmentRouter> fragmentRouterProvider;

  private final Provider<InternalExpandableAdsRouter> expandableAdsRouterProvider;

  private final Provider<MainActivityRouter> mainActivityRouterProvider;

  /**
   * Supplies an Optional wrapper, so the activity's expandableAd field is always assigned the
   * wrapper itself, even when it holds no model.
   */
  private final Provider<Optional<ExpandableAdModel>> expandableAdProvider;

  public ExpandableAdsActivity_MembersInjector(Provider<IFragmentRouter> fragmentRouterProvider,
      Provider<InternalExpandableAdsRouter> expandableAdsRouterProvider,
      Provider<MainActivityRouter> mainActivityRouterProvider,
      Provider<Optional<ExpandableAdModel>> expandableAdProvider) {
    this.fragmentRouterProvider = fragmentRouterProvider;
    this.expandableAdsRouterProvider = expandableAdsRouterProvider;
    this.mainActivityRouterProvider = mainActivityRouterProvider;
    this.expandableAdProvider = expandableAdProvider;
  }

  @Override
  public void injectMembers(ExpandableAdsActivity instance) {
    // Each provider's get() runs once per injectMembers call, in this fixed order, so a provider
    // that throws stops every later field from being set.
    injectFragmentRouter(instance, fragmentRouterProvider.get());
    injectExpandableAdsRouter(instance, expandableAdsRouterProvider.get());
    injectMainActivityRouter(instance, mainActivityRouterProvider.get());
    injectExpandableAd(instance, expandableAdProvider.get());
  }

  /**
   * Each static setter assigns one field as given, null included, and can be called on its own
   * without building an injector.
   */
  public static void injectFragmentRouter(ExpandableAdsActivity instance,
      IFragmentRouter fragmentRouter) {
    instance.fragmentRouter = fragmentRouter;
  }

  public static void injectExpandableAdsRouter(ExpandableAdsActivity instance,
      InternalExpandableAdsRouter expandableAdsRouter) {
    instance.expandableAdsRouter = expandableAdsRouter;
  }

  public static void injectMainActivityRouter(ExpandableAdsActivity instance,
      MainActivityRouter mainActivityRouter) {
    instance.mainActivityRouter = mainActivityRouter;
  }

  public static void injectExpandableAd(ExpandableAdsActivity instance,
      Optional<ExpandableAdModel> expandableAd) {
    instance.expandableAd = expandableAd;
  }
}
