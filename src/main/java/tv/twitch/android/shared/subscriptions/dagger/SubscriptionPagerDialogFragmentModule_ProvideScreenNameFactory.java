/*
 * Supplies a screen name String from the module's provideScreenName, which needs no inputs. A null
 * return throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionPagerDialogFragmentModule_ProvideScreenNameFactory implements Factory<String> {
  public static String provideScreenName(SubscriptionPagerDialogFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenName());
  }
}
