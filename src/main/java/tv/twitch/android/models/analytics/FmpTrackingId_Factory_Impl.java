/*
 * Adapts FmpTrackingId_Factory to the FmpTrackingId.Factory type: create(trackingId, videoType)
 * forwards to the delegate's get, which adds the injected screen name. Both static methods wrap
 * one new adapter in Dagger's InstanceFactory, so the provider they return hands out that same
 * adapter on each get.
 */
package tv.twitch.android.models.analytics;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import tv.twitch.android.models.player.VideoType;

public final class FmpTrackingId_Factory_Impl extends FmpTrackingId.Factory {
  private final FmpTrackingId_Factory delegateFactory;

  FmpTrackingId_Factory_Impl(FmpTrackingId_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FmpTrackingId create(String trackingId, VideoType videoType) {
    return delegateFactory.get(trackingId, videoType);
  }

  public static Provider<FmpTrackingId.Factory> create(FmpTrackingId_Factory delegateFactory) {
    return InstanceFactory.create(new FmpTrackingId_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as Dagger's internal Provider rather than javax.inject.Provider.
   */
  public static dagger.internal.Provider<FmpTrackingId.Factory> createFactoryProvider(FmpTrackingId_Factory delegateFactory) {
    return InstanceFactory.create(new FmpTrackingId_Factory_Impl(delegateFactory));
  }
}
