package tv.twitch.android.shared.subscriptions.gift;

import dagger.MembersInjector;

/**
 * Writes the presenter field directly, so that field must stay non-private in the fragment.
 */
public final class StandardGiftSubscriptionDialogFragment_MembersInjector
    implements MembersInjector<StandardGiftSubscriptionDialogFragment> {
  public static void injectPresenter(StandardGiftSubscriptionDialogFragment instance,
      StandardGiftSubscriptionPresenter presenter) {
    instance.presenter = presenter;
  }
}
