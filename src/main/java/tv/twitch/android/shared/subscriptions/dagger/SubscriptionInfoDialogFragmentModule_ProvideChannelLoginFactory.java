/*
 * Takes the channel login from the dialog's argument Bundle through the module's
 * provideChannelLogin. A null result throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionInfoDialogFragmentModule_ProvideChannelLoginFactory implements Factory<String> {
  public static String provideChannelLogin(SubscriptionInfoDialogFragmentModule instance,
      Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelLogin(arguments));
  }
}
