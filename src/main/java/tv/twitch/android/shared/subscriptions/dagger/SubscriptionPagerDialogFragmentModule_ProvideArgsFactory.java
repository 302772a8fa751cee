/*
 * Supplies the argument Bundle of a SubscriptionPagerDialogFragment by passing the fragment to the
 * module's provideArgs. A null Bundle throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.iap.SubscriptionPagerDialogFragment;

public final class SubscriptionPagerDialogFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
  public static Bundle provideArgs(SubscriptionPagerDialogFragmentModule instance,
      SubscriptionPagerDialogFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideArgs(fragment));
  }
}
