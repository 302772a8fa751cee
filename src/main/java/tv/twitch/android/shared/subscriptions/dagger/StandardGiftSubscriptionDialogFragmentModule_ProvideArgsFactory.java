/*
 * Supplies the argument Bundle of a StandardGiftSubscriptionDialogFragment by passing the fragment
 * to the module's provideArgs. If that method returns null, checkNotNullFromProvides throws a
 * NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.gift.StandardGiftSubscriptionDialogFragment;

public final class StandardGiftSubscriptionDialogFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
  public static Bundle provideArgs(StandardGiftSubscriptionDialogFragmentModule instance,
      StandardGiftSubscriptionDialogFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideArgs(fragment));
  }
}
