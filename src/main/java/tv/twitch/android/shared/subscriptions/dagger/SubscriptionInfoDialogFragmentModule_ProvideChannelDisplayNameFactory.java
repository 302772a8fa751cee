/*
 * Takes the channel display name from the dialog's argument Bundle through the module's
 * provideChannelDisplayName. A null result throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionInfoDialogFragmentModule_ProvideChannelDisplayNameFactory implements Factory<String> {
  public static String provideChannelDisplayName(SubscriptionInfoDialogFragmentModule instance,
      Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelDisplayName(arguments));
  }
}
