/*
 * Builds the SubscriptionListAdapterBinder by passing a FragmentActivity to the module's
 * providesAdapterBinder. If the module returns null, checkNotNullFromProvides throws a
 * NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.shared.subscriptions.list.SubscriptionListAdapterBinder;

public final class SubscriptionListFragmentModule_ProvidesAdapterBinderFactory implements Factory<SubscriptionListAdapterBinder> {
  public static SubscriptionListAdapterBinder providesAdapterBinder(SubscriptionListFragmentModule instance,
      FragmentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.providesAdapterBinder(activity));
  }
}
