/*
 * Supplies the argument Bundle of a SubscriptionProductFragment by passing the fragment to the
 * module's provideArgs. A null Bundle throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductFragment;

public final class SubscriptionProductFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
  public static Bundle provideArgs(SubscriptionProductFragmentModule instance,
      SubscriptionProductFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideArgs(fragment));
  }
}
