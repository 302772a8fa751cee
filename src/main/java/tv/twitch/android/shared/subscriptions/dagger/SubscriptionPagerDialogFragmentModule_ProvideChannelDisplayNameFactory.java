/*
 * Takes the channel display name from the pager dialog's argument Bundle through the module's
 * provideChannelDisplayName. A null result throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionPagerDialogFragmentModule_ProvideChannelDisplayNameFactory implements Factory<String> {
  public static String provideChannelDisplayName(SubscriptionPagerDialogFragmentModule instance,
      Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideChannelDisplayName(arguments));
  }
}
