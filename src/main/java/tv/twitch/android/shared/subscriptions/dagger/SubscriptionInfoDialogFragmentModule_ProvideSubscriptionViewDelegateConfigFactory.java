/*
 * Obtains the SubscriptionProductViewDelegate.Config for the subscription info dialog from the
 * module's provideSubscriptionViewDelegateConfig. That method takes no injected inputs, and a null
 * return throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductViewDelegate;

public final class SubscriptionInfoDialogFragmentModule_ProvideSubscriptionViewDelegateConfigFactory implements Factory<SubscriptionProductViewDelegate.Config> {
  public static SubscriptionProductViewDelegate.Config provideSubscriptionViewDelegateConfig(
      SubscriptionInfoDialogFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionViewDelegateConfig());
  }
}
