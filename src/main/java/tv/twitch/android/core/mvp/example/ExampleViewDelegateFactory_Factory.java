/*
 * Dagger factory for ExampleViewDelegateFactory. get() takes the current FragmentActivity from the
 * stored provider on every call and passes it to newInstance, which calls the constructor, so each
 * get() builds a new instance. create only wraps a provider.
 */
package tv.twitch.android.core.mvp.example;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExampleViewDelegateFactory_Factory implements Factory<ExampleViewDelegateFactory> {
  private final Provider<FragmentActivity> activityProvider;

  public ExampleViewDelegateFactory_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ExampleViewDelegateFactory get() {
    return newInstance(activityProvider.get());
  }

  public static ExampleViewDelegateFactory_Factory create(
      Provider<FragmentActivity> activityProvider) {
    return new ExampleViewDelegateFactory_Factory(activityProvider);
  }

  public static ExampleViewDelegateFactory newInstance(FragmentActivity activity) {
    return new ExampleViewDelegateFactory(activity);
  }
}
