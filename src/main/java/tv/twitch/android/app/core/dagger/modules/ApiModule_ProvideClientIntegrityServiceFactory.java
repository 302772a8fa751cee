/*
 * Supplies a ClientIntegrityApi.ClientIntegrityService by passing Retrofit to
 * ApiModule.provideClientIntegrityService and throwing if the module returns null. create stores
 * the module and the Retrofit provider, and get resolves Retrofit and calls the module each time
 * it runs.
 */
package tv.twitch.android.app.core.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.twitch.android.network.clientintegrity.ClientIntegrityApi;

public final class ApiModule_ProvideClientIntegrityServiceFactory implements Factory<ClientIntegrityApi.ClientIntegrityService> {
  @Override
  public ClientIntegrityApi.ClientIntegrityService get() {
    // No result is cached in this class, so repeated get calls return whatever the module method
    // builds from the Retrofit resolved for that call.
    return provideClientIntegrityService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideClientIntegrityServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideClientIntegrityServiceFactory(module, retrofitProvider);
  }

  public static ClientIntegrityApi.ClientIntegrityService provideClientIntegrityService(ApiModule instance,
      Retrofit retrofit) {
    // The static form lets code that already holds a module and a Retrofit get the same
    // null-checked service without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.provideClientIntegrityService(retrofit));
  }

  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideClientIntegrityServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
}
