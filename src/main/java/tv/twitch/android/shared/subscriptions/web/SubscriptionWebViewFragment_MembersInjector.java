/*
 * Dagger members injector for the subscription web view fragment. It keeps providers for the user
 * subscriptions manager and the web subscription tracker. injectMembers draws one value from each,
 * manager first, and passes them to static setters that assign the fragment's non-private fields.
 */
package tv.twitch.android.shared.subscriptions.web;

import dagger.MembersInjector;

import javax.inject.Provider;

import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager;

public final class SubscriptionWebViewFragment_MembersInjector
    implements MembersInjector<SubscriptionWebViewFragment> {
  private final Provider<UserSubscriptionsManager> userSubscriptionsManagerProvider;

  private final Provider<WebSubscriptionTracker> trackerProvider;

  public SubscriptionWebViewFragment_MembersInjector(
      Provider<UserSubscriptionsManager> userSubscriptionsManagerProvider,
      Provider<WebSubscriptionTracker> trackerProvider) {
    this.userSubscriptionsManagerProvider = userSubscriptionsManagerProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(SubscriptionWebViewFragment instance) {
    // Each get() runs at injection time; if the manager's provider throws, the tracker field is
    // never assigned.
    injectUserSubscriptionsManager(instance, userSubscriptionsManagerProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectUserSubscriptionsManager(SubscriptionWebViewFragment instance,
      UserSubscriptionsManager userSubscriptionsManager) {
    instance.userSubscriptionsManager = userSubscriptionsManager;
  }

  public static void injectTracker(SubscriptionWebViewFragment instance, WebSubscriptionTracker tracker) {
    instance.tracker = tracker;
  }
}
