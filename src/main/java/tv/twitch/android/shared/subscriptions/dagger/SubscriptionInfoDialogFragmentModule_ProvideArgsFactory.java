/*
 * Supplies the argument Bundle of a SubscriptionInfoDialog by passing the dialog to the module's
 * provideArgs. checkNotNullFromProvides turns a null return into a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.web.SubscriptionInfoDialog;

public final class SubscriptionInfoDialogFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
  public static Bundle provideArgs(SubscriptionInfoDialogFragmentModule instance,
      SubscriptionInfoDialog fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideArgs(fragment));
  }
}
