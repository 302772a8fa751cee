/*
 * Reads the gift recipient's username from an argument Bundle through the module's
 * provideRecipientUsername. A null result is rejected with a NullPointerException instead of being
 * injected.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeowStandardGiftSubscriptionDialogFragmentModule_ProvideRecipientUsernameFactory implements Factory<String> {
  public static String provideRecipientUsername(
      MeowStandardGiftSubscriptionDialogFragmentModule instance, Bundle args) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecipientUsername(args));
  }
}
