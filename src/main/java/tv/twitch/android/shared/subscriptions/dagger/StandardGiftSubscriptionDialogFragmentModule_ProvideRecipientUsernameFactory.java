/*
 * Reads the recipient username from an argument Bundle through the module's
 * provideRecipientUsername. A null result throws a NullPointerException rather than reaching the
 * dialog.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StandardGiftSubscriptionDialogFragmentModule_ProvideRecipientUsernameFactory implements Factory<String> {
  public static String provideRecipientUsername(
      StandardGiftSubscriptionDialogFragmentModule instance, Bundle args) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecipientUsername(args));
  }
}
