/*
 * Supplies a screen name String from the module's provideScreenName without inputs. A null return
 * throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionProductFragmentModule_ProvideScreenNameFactory implements Factory<String> {
  public static String provideScreenName(SubscriptionProductFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenName());
  }
}
