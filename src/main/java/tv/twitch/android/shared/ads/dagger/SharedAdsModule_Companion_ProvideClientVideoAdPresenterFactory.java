/*
 * Dagger factory that supplies an IClientVideoAdPresenter by handing off to
 * SharedAdsModule.Companion.provideClientVideoAdPresenter. It resolves only the experiment when
 * get() is called and passes the two presenter providers through unresolved, so the module method
 * can decide which presenter, if either, gets built. Each get() call runs the module method again,
 * and this class caches nothing.
 */
package tv.twitch.android.shared.ads.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tv.twitch.android.provider.experiments.helpers.ClientVideoAdsRefactorExperiment;
import tv.twitch.android.shared.ads.vaes.ClientVideoAdPresenter;
import tv.twitch.android.shared.ads.vaes.IClientVideoAdPresenter;
import tv.twitch.android.shared.ads.vaes.RxClientVideoAdPresenter;

public final class SharedAdsModule_Companion_ProvideClientVideoAdPresenterFactory implements Factory<IClientVideoAdPresenter> {
  private final Provider<ClientVideoAdsRefactorExperiment> experimentProvider;

  private final Provider<ClientVideoAdPresenter> clientVideoAdPresenterProvider;

  private final Provider<RxClientVideoAdPresenter> rxClientVideoAdPresenterProvider;

  public SharedAdsModule_Companion_ProvideClientVideoAdPresenterFactory(
      Provider<ClientVideoAdsRefactorExperiment> experimentProvider, Provider<ClientVideoAdPresenter> clientVideoAdPresenterProvider, Provider<RxClientVideoAdPresenter> rxClientVideoAdPresenterProvider) {
    this.experimentProvider = experimentProvider;
    this.clientVideoAdPresenterProvider = clientVideoAdPresenterProvider;
    this.rxClientVideoAdPresenterProvider = rxClientVideoAdPresenterProvider;
  }

  /**
   * Only experimentProvider is resolved here. Passing the Provider objects themselves means the
   * presenter the module doesn't choose is never constructed.
   */
  @Override
  public IClientVideoAdPresenter get() {
    return provideClientVideoAdPresenter(experimentProvider.get(), clientVideoAdPresenterProvider, rxClientVideoAdPresenterProvider);
  }

  /**
   * Static form of get(), for callers that already have an experiment instance and the two
   * providers.
   */
  public static IClientVideoAdPresenter provideClientVideoAdPresenter(
      ClientVideoAdsRefactorExperiment experiment, Provider<ClientVideoAdPresenter> clientVideoAdPresenterProvider, Provider<RxClientVideoAdPresenter> rxClientVideoAdPresenterProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of this factory never receive null.
    return Preconditions.checkNotNullFromProvides(SharedAdsModule.Companion.provideClientVideoAdPresenter(experiment, clientVideoAdPresenterProvider, rxClientVideoAdPresenterProvider));
  }
}
