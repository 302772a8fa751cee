/*
 * Dagger factory for MeowBitsPurchaseViewDelegateFactory. get() fetches a FragmentActivity from
 * the stored provider on every call and forwards it to newInstance, which calls the constructor,
 * so each get() returns a new factory bound to that activity. create only wraps a provider.
 */
package tv.twitch.android.core.mvp.example;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeowBitsPurchaseViewDelegateFactory_Factory implements Factory<MeowBitsPurchaseViewDelegateFactory> {
  private final Provider<FragmentActivity> activityProvider;

  public MeowBitsPurchaseViewDelegateFactory_Factory(Provider<FragmentActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public MeowBitsPurchaseViewDelegateFactory get() {
    return newInstance(activityProvider.get());
  }

  public static MeowBitsPurchaseViewDelegateFactory_Factory create(
      Provider<FragmentActivity> activityProvider) {
    return new MeowBitsPurchaseViewDelegateFactory_Factory(activityProvider);
  }

  public static MeowBitsPurchaseViewDelegateFactory newInstance(FragmentActivity activity) {
    return new MeowBitsPurchaseViewDelegateFactory(activity);
  }
}
