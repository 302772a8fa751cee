/*
 * Derives the SubscriptionPageType from the pager dialog's argument Bundle through the module's
 * provideSubscriptionPageType. checkNotNullFromProvides throws a NullPointerException on a null
 * result.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.subscriptions.SubscriptionPageType;

public final class SubscriptionPagerDialogFragmentModule_ProvideSubscriptionPageTypeFactory implements Factory<SubscriptionPageType> {
  public static SubscriptionPageType provideSubscriptionPageType(
      SubscriptionPagerDialogFragmentModule instance, Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionPageType(arguments));
  }
}
