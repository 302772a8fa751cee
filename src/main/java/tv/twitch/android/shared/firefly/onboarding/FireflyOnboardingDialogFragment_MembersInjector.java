/*
 * Assigns a FeedLocation to a FireflyOnboardingDialogFragment through the static
 * injectFeedLocation, which writes the field directly; the instance injectMembers method assigns
 * nothing.
 */
package tv.twitch.android.shared.firefly.onboarding;

import dagger.MembersInjector;

import tv.twitch.android.models.feed.FeedLocation;

public final class FireflyOnboardingDialogFragment_MembersInjector implements MembersInjector<FireflyOnboardingDialogFragment> {
  @Override
  public void injectMembers(FireflyOnboardingDialogFragment instance) {
  }

  public static void injectFeedLocation(FireflyOnboardingDialogFragment instance,
      FeedLocation feedLocation) {
    instance.feedLocation = feedLocation;
  }
}
