/*
 * Builds FmpTrackingId objects by combining a tracking id and video type given on each call with a
 * screen name taken from an injected provider.
 */
package tv.twitch.android.models.analytics;

import javax.inject.Provider;

import tv.twitch.android.models.player.VideoType;

public final class FmpTrackingId_Factory {
  private final Provider<String> screenNameProvider;

  public FmpTrackingId_Factory(Provider<String> screenNameProvider) {
    this.screenNameProvider = screenNameProvider;
  }

  /**
   * Asks the provider for the screen name on every call instead of reading it once in the
   * constructor, then delegates to newInstance.
   */
  public FmpTrackingId get(String trackingId, VideoType videoType) {
    return newInstance(trackingId, videoType, screenNameProvider.get());
  }

  public static FmpTrackingId_Factory create(Provider<String> screenNameProvider) {
    return new FmpTrackingId_Factory(screenNameProvider);
  }

  public static FmpTrackingId newInstance(String trackingId, VideoType videoType,
      String screenName) {
    return new FmpTrackingId(trackingId, videoType, screenName);
  }
}
