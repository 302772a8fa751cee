/*
 * Derives the SubscriptionScreen from the pager dialog's argument Bundle through the module's
 * provideSubscriptionScreen. checkNotNullFromProvides throws a NullPointerException on a null
 * result.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.commerce.SubscriptionScreen;

public final class SubscriptionPagerDialogFragmentModule_ProvideSubscriptionScreenFactory implements Factory<SubscriptionScreen> {
  public static SubscriptionScreen provideSubscriptionScreen(
      SubscriptionPagerDialogFragmentModule instance, Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionScreen(arguments));
  }
}
