/*
 * Supplies the argument Bundle of a MeowStandardGiftSubscriptionDialogFragment by handing the
 * fragment to the module's provideArgs and returning the Bundle it gives back.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.gift.meow.single_gifting.MeowStandardGiftSubscriptionDialogFragment;

public final class MeowStandardGiftSubscriptionDialogFragmentModule_ProvideArgsFactory implements Factory<Bundle> {
  public static Bundle provideArgs(
      MeowStandardGiftSubscriptionDialogFragmentModule instance,
      MeowStandardGiftSubscriptionDialogFragment fragment) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // dependent ever receives a null Bundle.
    return Preconditions.checkNotNullFromProvides(instance.provideArgs(fragment));
  }
}
