/*
 * Derives the SubscriptionScreen from the product fragment's argument Bundle through the module's
 * provideSubscriptionScreen. checkNotNullFromProvides throws a NullPointerException on a null
 * result.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.commerce.SubscriptionScreen;

public final class SubscriptionProductFragmentModule_ProvideSubscriptionScreenFactory implements Factory<SubscriptionScreen> {
  public static SubscriptionScreen provideSubscriptionScreen(
      SubscriptionProductFragmentModule instance, Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionScreen(arguments));
  }
}
