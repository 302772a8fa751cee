/*
 * Extracts the SubscriptionInfoDialog.Referrer from the dialog's argument Bundle through the
 * module's provideReferrer. checkNotNullFromProvides throws a NullPointerException rather than
 * passing on a null referrer.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.web.SubscriptionInfoDialog;

public final class SubscriptionInfoDialogFragmentModule_ProvideReferrerFactory implements Factory<SubscriptionInfoDialog.Referrer> {
  public static SubscriptionInfoDialog.Referrer provideReferrer(
      SubscriptionInfoDialogFragmentModule instance, Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideReferrer(arguments));
  }
}
