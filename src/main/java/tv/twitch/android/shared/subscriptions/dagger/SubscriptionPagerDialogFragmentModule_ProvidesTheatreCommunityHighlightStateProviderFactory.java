/*
 * Supplies a DataProvider of TheatreCommunityHighlightState from the module's
 * providesTheatreCommunityHighlightStateProvider, which takes no injected inputs. The provider
 * object itself must be non-null, otherwise checkNotNullFromProvides throws a
 * NullPointerException.
 */
package tv.twitch.android.shared.subscriptions.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import tv.twitch.android.core.data.source.DataProvider;
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommunityHighlightState;

public final class SubscriptionPagerDialogFragmentModule_ProvidesTheatreCommunityHighlightStateProviderFactory implements Factory<DataProvider<TheatreCommunityHighlightState>> {
  public static DataProvider<TheatreCommunityHighlightState> providesTheatreCommunityHighlightStateProvider(
      SubscriptionPagerDialogFragmentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesTheatreCommunityHighlightStateProvider());
  }
}
