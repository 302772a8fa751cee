/*
 * Takes the channel name from the pager dialog's argument Bundle through the module's
 * provideChannelName. A null result throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionPagerDialogFragmentModule_ProvideChannelNameFactory implements Factory<String> {
  public static String provideChannelName(SubscriptionPagerDialogFragmentModule instance,
      Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelName(arguments));
  }
}
