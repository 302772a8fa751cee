/*
 * Dagger members injector for the subscription list fragment. injectMembers asks the provider for
 * a presenter on every call and passes it to the static injectPresenter, which assigns the
 * fragment's non-private presenter field.
 */
package tv.twitch.android.shared.subscriptions.list;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SubscriptionListFragment_MembersInjector
    implements MembersInjector<SubscriptionListFragment> {
  private final Provider<SubscriptionListPresenter> presenterProvider;

  public SubscriptionListFragment_MembersInjector(
      Provider<SubscriptionListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SubscriptionListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SubscriptionListFragment instance,
      SubscriptionListPresenter presenter) {
    instance.presenter = presenter;
  }
}
