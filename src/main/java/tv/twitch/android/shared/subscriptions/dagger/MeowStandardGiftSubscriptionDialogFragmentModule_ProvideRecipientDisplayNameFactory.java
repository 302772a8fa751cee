/*
 * Reads the gift recipient's display name from an argument Bundle through the module's
 * provideRecipientDisplayName. A null result is rejected with a NullPointerException instead of
 * being injected.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeowStandardGiftSubscriptionDialogFragmentModule_ProvideRecipientDisplayNameFactory implements Factory<String> {
  public static String provideRecipientDisplayName(
      MeowStandardGiftSubscriptionDialogFragmentModule instance, Bundle args) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecipientDisplayName(args));
  }
}
