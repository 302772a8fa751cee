/*
 * Sets the impressionTracker field of a FollowingDrawerFragment from a stored
 * RecyclerViewImpressionTracker provider. The create method captures the provider. Each
 * injectMembers call asks the provider for a value and writes it through the static
 * injectImpressionTracker, which can also be called directly.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.core.adapters.RecyclerViewImpressionTracker;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FollowingDrawerFragment_MembersInjector implements MembersInjector<FollowingDrawerFragment> {
  public static MembersInjector<FollowingDrawerFragment> create(
      Provider<RecyclerViewImpressionTracker> impressionTrackerProvider) {
    return new FollowingDrawerFragment_MembersInjector(impressionTrackerProvider);
  }

  @Override
  public void injectMembers(FollowingDrawerFragment instance) {
    // A second injectMembers call on the same fragment overwrites the tracker with whatever the
    // provider returns then.
    injectImpressionTracker(instance, impressionTrackerProvider.get());
  }

  private final Provider<RecyclerViewImpressionTracker> impressionTrackerProvider;

  private FollowingDrawerFragment_MembersInjector(
      Provider<RecyclerViewImpressionTracker> impressionTrackerProvider) {
    this.impressionTrackerProvider = impressionTrackerProvider;
  }

  public static void injectImpressionTracker(FollowingDrawerFragment instance,
      RecyclerViewImpressionTracker impressionTracker) {
    instance.impressionTracker = impressionTracker;
  }
}
