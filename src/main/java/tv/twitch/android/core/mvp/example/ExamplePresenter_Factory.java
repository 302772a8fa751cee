/*
 * Dagger factory for ExamplePresenter. get() asks the stored provider for a view delegate factory
 * on every call and hands it to newInstance, which runs the constructor, so each get() returns a
 * new presenter. create wraps a provider, and newInstance lets callers pass the dependency
 * directly.
 */
package tv.twitch.android.core.mvp.example;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamplePresenter_Factory implements Factory<ExamplePresenter> {
  private final Provider<ExampleViewDelegateFactory> viewDelegateFactoryProvider;

  public ExamplePresenter_Factory(Provider<ExampleViewDelegateFactory> viewDelegateFactoryProvider) {
    this.viewDelegateFactoryProvider = viewDelegateFactoryProvider;
  }

  @Override
  public ExamplePresenter get() {
    return newInstance(viewDelegateFactoryProvider.get());
  }

  public static ExamplePresenter_Factory create(
      Provider<ExampleViewDelegateFactory> viewDelegateFactoryProvider) {
    return new ExamplePresenter_Factory(viewDelegateFactoryProvider);
  }

  public static ExamplePresenter newInstance(ExampleViewDelegateFactory viewDelegateFactory) {
    return new ExamplePresenter(viewDelegateFactory);
  }
}
