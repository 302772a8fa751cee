/*
 * Supplies an AccountApi.AccountService by handing a Retrofit instance to
 * ApiModule.provideAccountService and rejecting a null result. A holder makes one instance with
 * create and then calls get whenever a service is needed. Retrofit is taken from its provider only
 * inside get, so building the factory resolves nothing.
 */
package tv.twitch.android.app.core.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import tv.twitch.android.shared.login.components.api.AccountApi;

public final class ApiModule_ProvideAccountServiceFactory implements Factory<AccountApi.AccountService> {
  @Override
  public AccountApi.AccountService get() {
    return provideAccountService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideAccountServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAccountServiceFactory(module, retrofitProvider);
  }

  public static AccountApi.AccountService provideAccountService(ApiModule instance,
      Retrofit retrofit) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException when the module method
    // returns null, so a missing service fails here instead of later at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountService(retrofit));
  }

  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ApiModule_ProvideAccountServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }
}
