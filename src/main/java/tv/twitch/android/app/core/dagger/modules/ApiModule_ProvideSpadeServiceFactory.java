/*
 * Supplies a SpadeApi.SpadeService by passing Retrofit to ApiModule.provideSpadeService and
 * throwing a NullPointerException if the module gives back null. The factory only stores its two
 * inputs, and the Retrofit provider is consulted when get runs.
 */
package tv.twitch.android.app.core.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.twitch.android.shared.analytics.SpadeApi;

public final class ApiModule_ProvideSpadeServiceFactory implements Factory<SpadeApi.SpadeService> {
  @Override
  public SpadeApi.SpadeService get() {
    return provideSpadeService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideSpadeServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSpadeServiceFactory(module, retrofitProvider);
  }

  /**
   * get delegates here, so the null check is the same whether a caller goes through the factory or
   * calls this static method directly.
   */
  public static SpadeApi.SpadeService provideSpadeService(ApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpadeService(retrofit));
  }

  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideSpadeServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
}
