/*
 * Dagger members injector for the standard gift subscription dialog. injectMembers pulls a
 * presenter from its provider and passes it to the static injectPresenter. That setter writes the
 * fragment's presenter field directly, so the field must stay non-private.
 */
package tv.twitch.android.shared.subscriptions.gift;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StandardGiftSubscriptionDialogFragment_MembersInjector
    implements MembersInjector<StandardGiftSubscriptionDialogFragment> {
  private final Provider<StandardGiftSubscriptionPresenter> presenterProvider;

  public StandardGiftSubscriptionDialogFragment_MembersInjector(
      Provider<StandardGiftSubscriptionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(StandardGiftSubscriptionDialogFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(StandardGiftSubscriptionDialogFragment instance,
      StandardGiftSubscriptionPresenter presenter) {
    instance.presenter = presenter;
  }
}
