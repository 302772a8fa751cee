/*
 * Binds the SubscriptionPagerParent type by passing a DialogSubscriptionPagerParent to the
 * module's provideSubscriptionPagerParent. Consumers asking for a SubscriptionPagerParent get
 * whatever that method returns, and a null return throws a NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.pager.parent.DialogSubscriptionPagerParent;
import tv.twitch.android.shared.subscriptions.pager.parent.SubscriptionPagerParent;

public final class SubscriptionPagerDialogFragmentModule_ProvideSubscriptionPagerParentFactory implements Factory<SubscriptionPagerParent> {
  public static SubscriptionPagerParent provideSubscriptionPagerParent(
      SubscriptionPagerDialogFragmentModule instance, DialogSubscriptionPagerParent dialogParent) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionPagerParent(dialogParent));
  }
}
