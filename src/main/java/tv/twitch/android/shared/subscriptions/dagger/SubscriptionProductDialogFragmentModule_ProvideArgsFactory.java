/*
 * Supplies the argument Bundle of a SubscriptionProductDialogFragment by passing the fragment to
 * the module's provideArgs. checkNotNullFromProvides throws a NullPointerException on a null
 * Bundle.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductDialogFragment;

public final class SubscriptionProductDialogFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
  public static Bundle provideArgs(SubscriptionProductDialogFragmentModule instance,
      SubscriptionProductDialogFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideArgs(fragment));
  }
}
