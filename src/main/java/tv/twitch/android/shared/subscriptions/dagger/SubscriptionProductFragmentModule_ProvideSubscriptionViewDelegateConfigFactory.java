/*
 * Builds the SubscriptionProductViewDelegate.Config for the product fragment by passing an
 * Experience to the module's provideSubscriptionViewDelegateConfig, so the config can vary with
 * that Experience. A null config throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.app.core.Experience;
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductViewDelegate;

public final class SubscriptionProductFragmentModule_ProvideSubscriptionViewDelegateConfigFactory implements Factory<SubscriptionProductViewDelegate.Config> {
  public static SubscriptionProductViewDelegate.Config provideSubscriptionViewDelegateConfig(
      SubscriptionProductFragmentModule instance, Experience experience) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionViewDelegateConfig(experience));
  }
}
