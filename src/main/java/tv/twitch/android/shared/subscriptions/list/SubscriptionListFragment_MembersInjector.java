package tv.twitch.android.shared.subscriptions.list;

import dagger.MembersInjector;

/**
 * Only the presenter is set, and nothing checks it for null.
 */
public final class SubscriptionListFragment_MembersInjector
    implements MembersInjector<SubscriptionListFragment> {
  public static void injectPresenter(SubscriptionListFragment instance,
      SubscriptionListPresenter presenter) {
    instance.presenter = presenter;
  }
}
