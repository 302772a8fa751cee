/*
 * Reads the recipient display name from an argument Bundle through the module's
 * provideRecipientDisplayName. A null result throws a NullPointerException rather than reaching
 * the dialog.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StandardGiftSubscriptionDialogFragmentModule_ProvideRecipientDisplayNameFactory implements Factory<String> {
  public static String provideRecipientDisplayName(
      StandardGiftSubscriptionDialogFragmentModule instance, Bundle args) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecipientDisplayName(args));
  }
}
