/*
 * Extracts the SubscribeButtonTrackingMetadata from the pager dialog's argument Bundle through the
 * module's provideSubscribeButtonTrackingMetadata. A null result throws a NullPointerException
 * instead of being injected.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import android.os.Bundle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata;

public final class SubscriptionPagerDialogFragmentModule_ProvideSubscribeButtonTrackingMetadataFactory implements Factory<SubscribeButtonTrackingMetadata> {
  public static SubscribeButtonTrackingMetadata provideSubscribeButtonTrackingMetadata(
      SubscriptionPagerDialogFragmentModule instance, Bundle arguments) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscribeButtonTrackingMetadata(arguments));
  }
}
