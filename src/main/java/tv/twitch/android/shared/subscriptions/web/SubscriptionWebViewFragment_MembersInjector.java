package tv.twitch.android.shared.subscriptions.web;

import dagger.MembersInjector;

import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager;

/**
 * Both dependencies are written straight into the fragment's fields, with no null check.
 */
public final class SubscriptionWebViewFragment_MembersInjector
    implements MembersInjector<SubscriptionWebViewFragment> {
  public static void injectUserSubscriptionsManager(SubscriptionWebViewFragment instance,
      UserSubscriptionsManager userSubscriptionsManager) {
    instance.userSubscriptionsManager = userSubscriptionsManager;
  }

  public static void injectTracker(SubscriptionWebViewFragment instance, WebSubscriptionTracker tracker) {
    instance.tracker = tracker;
  }
}
