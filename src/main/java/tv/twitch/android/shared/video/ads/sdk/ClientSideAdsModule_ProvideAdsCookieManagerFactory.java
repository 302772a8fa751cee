/*
 * Supplies an AdsCookieManager to Dagger by delegating to
 * ClientSideAdsModule.provideAdsCookieManager. The module receives a resolved experiment object
 * but only the raw providers for the cookie jar and the shared cookies. Passing providers instead
 * of instances lets the module decide whether and when those two dependencies are built.
 */
package tv.twitch.android.shared.video.ads.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.provider.experiments.helpers.ClientVideoAdsRefactorExperiment;
import tv.twitch.android.shared.video.ads.sdk.sis.AdsCookieJar;
import tv.twitch.android.shared.video.ads.sdk.sis.AdsCookieManager;
import tv.twitch.android.shared.video.ads.sdk.sis.AmazonAdsystemCookies;

public final class ClientSideAdsModule_ProvideAdsCookieManagerFactory implements Factory<AdsCookieManager> {
  private final ClientSideAdsModule module;

  private final Provider<ClientVideoAdsRefactorExperiment> clientVideoAdsRefactorExperimentProvider;

  private final Provider<AdsCookieJar> cookieJarProvider;

  private final Provider<AmazonAdsystemCookies> amazonSharedAdsCookiesProvider;

  public ClientSideAdsModule_ProvideAdsCookieManagerFactory(ClientSideAdsModule module,
      Provider<ClientVideoAdsRefactorExperiment> clientVideoAdsRefactorExperimentProvider,
      Provider<AdsCookieJar> cookieJarProvider,
      Provider<AmazonAdsystemCookies> amazonSharedAdsCookiesProvider) {
    this.module = module;
    this.clientVideoAdsRefactorExperimentProvider = clientVideoAdsRefactorExperimentProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.amazonSharedAdsCookiesProvider = amazonSharedAdsCookiesProvider;
  }

  @Override
  public AdsCookieManager get() {
    // Only the experiment provider is called here, once per get(); the cookie jar and shared
    // cookie providers are forwarded unresolved.
    return provideAdsCookieManager(module, clientVideoAdsRefactorExperimentProvider.get(), cookieJarProvider, amazonSharedAdsCookiesProvider);
  }

  public static AdsCookieManager provideAdsCookieManager(ClientSideAdsModule instance,
      ClientVideoAdsRefactorExperiment clientVideoAdsRefactorExperiment,
      Provider<AdsCookieJar> cookieJarProvider,
      Provider<AmazonAdsystemCookies> amazonSharedAdsCookiesProvider) {
    // The static form lets callers build the manager without a factory instance;
    // checkNotNullFromProvides throws if the module method returns null, so consumers never
    // receive a null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideAdsCookieManager(clientVideoAdsRefactorExperiment, cookieJarProvider, amazonSharedAdsCookiesProvider));
  }
}
